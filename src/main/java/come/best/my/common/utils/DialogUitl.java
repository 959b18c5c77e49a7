/*
 * Wraps one shared XPopup loading popup behind a lazily created singleton, so callers can show and
 * hide a single spinner without holding the view. show builds the popup on first use and reuses it
 * while it exists. hide dismisses it and drops the reference, so the next show builds a fresh one,
 * which matches the destroy-on-dismiss setting. setTitle only changes the text while the popup is
 * showing.
 */
package come.best.my.common.utils;

import android.content.Context;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;

public class DialogUitl {
    private static DialogUitl sInstance;
    /**
     * The current popup; it is null until show builds it and becomes null again after hide.
     */
    private LoadingPopupView loadingPopupView;

    /**
     * 获取单例
     */
    public static DialogUitl getInstance() {
        if (sInstance == null) {
            synchronized (DialogUitl.class) {
                if (sInstance == null) {
                    sInstance = new DialogUitl();
                }
            }
        }
        return sInstance;
    }


    private DialogUitl() {
    }


    /**
     * 显示loading框
     */
    public void show(Context context, String msg, boolean cancel) {
        if (context == null) return;
        // msg and cancel only take effect when a new popup is built here; an existing popup is
        // reused with its old title and dismiss settings.
        if (loadingPopupView == null) {
            loadingPopupView = new XPopup.Builder(context)
                    .isDestroyOnDismiss(true)
                    .dismissOnTouchOutside(cancel)
                    .dismissOnBackPressed(cancel)
                    .hasShadowBg(false)
                    .isLightStatusBar(true)
                    .isLightNavigationBar(true)
                    .asLoading();
            loadingPopupView.setTitle(msg);
        }
        // The isDismiss check stops a repeated show call from showing the popup twice.
        if (loadingPopupView.isDismiss()) {
            loadingPopupView.show();
        }
    }

    /**
     * 显示loading框
     */
    public void show(Context context) {
        if (context == null) return;
        // Works like the other show, but this popup cannot be closed by touching outside or
        // pressing back, and no title is set.
        if (loadingPopupView == null) {
            loadingPopupView = new XPopup.Builder(context)
                    .isDestroyOnDismiss(true)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .hasShadowBg(false)
                    .isLightStatusBar(true)
                    .isLightNavigationBar(true)
                    .asLoading();
        }
        if (loadingPopupView.isDismiss()) {
            loadingPopupView.show();
        }
    }

    public void setTitle(String str) {
        if (loadingPopupView != null && loadingPopupView.isShow()) {
            loadingPopupView.setTitle(str);
        }
    }

    /**
     * 取消loading框
     */
    public void hide() {
        if (loadingPopupView != null) {
            if (loadingPopupView.isShow()) {
                loadingPopupView.dismiss();
            }
            loadingPopupView = null;
        }
    }
}
