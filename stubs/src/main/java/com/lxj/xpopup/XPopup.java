// Stand-in for the XPopup library: the Builder options the app sets, asCustom() and asLoading().
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.LoadingPopupView;

public class XPopup {

    public static class Builder {
        private final Context context;
        private Boolean dismissOnTouchOutside, dismissOnBackPressed, hasShadowBg, isDestroyOnDismiss,
                enableDrag, autoOpenSoftInput, autoFocusEditText;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dismissOnTouchOutside(boolean b) {
            dismissOnTouchOutside = b;
            return this;
        }

        public Builder dismissOnBackPressed(boolean b) {
            dismissOnBackPressed = b;
            return this;
        }

        public Builder hasShadowBg(boolean b) {
            hasShadowBg = b;
            return this;
        }

        public Builder isDestroyOnDismiss(boolean b) {
            isDestroyOnDismiss = b;
            return this;
        }

        public Builder enableDrag(boolean b) {
            enableDrag = b;
            return this;
        }

        public Builder autoOpenSoftInput(boolean b) {
            autoOpenSoftInput = b;
            return this;
        }

        public Builder autoFocusEditText(boolean b) {
            autoFocusEditText = b;
            return this;
        }

        // The popup is drawn inside the activity's content view, so the status and navigation
        // bars are left as the activity set them.
        public Builder hasStatusBar(boolean b) {
            return this;
        }

        public Builder hasNavigationBar(boolean b) {
            return this;
        }

        public Builder isLightStatusBar(boolean b) {
            return this;
        }

        public Builder isLightNavigationBar(boolean b) {
            return this;
        }

        public BasePopupView asCustom(BasePopupView popup) {
            if (dismissOnTouchOutside != null) popup.dismissOnTouchOutside = dismissOnTouchOutside;
            if (dismissOnBackPressed != null) popup.dismissOnBackPressed = dismissOnBackPressed;
            if (hasShadowBg != null) popup.hasShadowBg = hasShadowBg;
            if (isDestroyOnDismiss != null) popup.isDestroyOnDismiss = isDestroyOnDismiss;
            if (enableDrag != null) popup.enableDrag = enableDrag;
            if (autoOpenSoftInput != null) popup.autoOpenSoftInput = autoOpenSoftInput;
            if (autoFocusEditText != null) popup.autoFocusEditText = autoFocusEditText;
            return popup;
        }

        public LoadingPopupView asLoading() {
            return (LoadingPopupView) asCustom(new LoadingPopupView(context));
        }
    }
}
