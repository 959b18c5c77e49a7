/*
 * Update logic shared by the app and MyUpDialog. checkApp posts to /api/common/check, compares the
 * returned version with the installed version code, and decides whether showPop opens MyUpDialog.
 * download fetches an APK with OkGo into a cache folder and then moves it into FileUtilMy.APKPATH,
 * and installApk hands that file to the system installer. popupView is the shared state that keeps
 * at most one update dialog on screen. OnNoticeListener carries a short status text back to
 * whoever started the check.
 */
package come.best.my.shijingkuangbiao.update;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import come.best.my.common.http.HttpClient;
import come.best.my.common.http.JsonBean;
import come.best.my.common.http.TradeHttpCallback;
import come.best.my.common.utils.AllUtils;
import come.best.my.common.utils.AppManager;
import come.best.my.common.utils.FileUtilMy;
import come.best.my.common.utils.SpUtil;
import come.best.my.shijingkuangbiao.AppContext;

import java.io.File;
import java.util.Calendar;

public class UpDataUtil {

    /**
     * Created on the first getInstance call; the class lock is taken only while it is still null.
     */
    private static UpDataUtil sInstance = null;

    public static UpDataUtil getInstance() {
        if (sInstance == null) {
            synchronized (UpDataUtil.class) {
                if (sInstance == null) {
                    sInstance = new UpDataUtil();
                }
            }
        }
        return sInstance;
    }

    private UpDataUtil() {
    }

    /**
     * Returns at once, without notifying the listener, when an update dialog is already showing.
     */
    public void checkApp(boolean isFromHttp, OnNoticeListener onNoticeListener) {
        if (popupView != null && popupView.isShow()) {
            return;
        }
        HttpClient.getInstance().posts("/api/common/check", null, new TradeHttpCallback<JsonBean<AppVerBean>>() {
            @Override
            public void onError(Response<JsonBean<AppVerBean>> response) {
                super.onError(response);
                if (onNoticeListener != null) {
                    onNoticeListener.setListener("出错了");
                }
            }

            @Override
            public void onSuccess(JsonBean<AppVerBean> jsonBean) {
                // A response without data is treated the same as "no update".
                if (jsonBean != null && jsonBean.getData() != null) {
                    AppVerBean result = jsonBean.getData();

                    // A user-started check shows the dialog whenever the server version is newer,
                    // with no once-per-day limit.
                    if (isFromHttp) {
                        boolean isUpdate = Integer.parseInt(result.getNewversion()) > AllUtils.getVersionCode(AppContext.getInstance());
                        if (isUpdate) {
                            //有新版本
                            showPop(result, isFromHttp, onNoticeListener);
                        } else {
                            //没有新版本
                            if (onNoticeListener != null) {
                                onNoticeListener.setListener("暂无更新");
                            }
                        }

                    } else {
                        //自动更新检测弹窗
                        boolean isMust;
                        if ("1".equals(result.getEnforce()) || AllUtils.getVersionCode(AppContext.getInstance()) < Integer.parseInt(result.getMinversion())) {
                            //强更新
                            isMust = true;
                        } else {
                            isMust = false;
                        }

                        // Joins newversion and the day of the year as text before parsing; for
                        // example, version "25" on day 130 gives 25130. The automatic prompt
                        // therefore shows at most once per version per day, unless the update is
                        // mandatory.
                        long shownKey = Long.parseLong(result.getNewversion() + Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
                        boolean isAlreayShow = false;
                        if (SpUtil.getInstance().getLongValue("KEY_NEW_VERSION_UPDATE") == shownKey) {
                            //是否已显示
                            isAlreayShow = true;
                        } else {
                            // The key is recorded as soon as the check succeeds, even when the
                            // server version turns out not to be newer.
                            SpUtil.getInstance().setLongValue("KEY_NEW_VERSION_UPDATE", shownKey);//记录显示过
                        }

                        boolean isUpdate = Integer.parseInt(result.getNewversion()) > AllUtils.getVersionCode(AppContext.getInstance());
                        if (isUpdate) {
                            //有新版本
                            if (!isAlreayShow || isMust) {
                                //没有显示过 或 需要强更新
                                showPop(result, isFromHttp, onNoticeListener);
                            } else {
                                if (onNoticeListener != null) {
                                    onNoticeListener.setListener("暂无更新");
                                }
                            }
                        } else {
                            //没有新版本
                            if (onNoticeListener != null) {
                                onNoticeListener.setListener("暂无更新");
                            }
                        }
                    }
                } else {
                    if (onNoticeListener != null) {
                        onNoticeListener.setListener("暂无更新");
                    }
                }

            }

        });
    }

    /**
     * Shared by checkApp and showPop; only the most recently shown popup is tracked.
     */
    BasePopupView popupView;

    //展示提示框
    private void showPop(AppVerBean result, boolean isFromHttp, OnNoticeListener onNoticeListener) {

        if (popupView != null && popupView.isShow()) {
            return;
        }

        // Outside taps, the back key and dragging cannot dismiss the popup. It closes only when
        // MyUpDialog calls dismiss, which its cancel button does.
        popupView = new XPopup.Builder(AppManager.getAppManager().currentActivity())
                .dismissOnTouchOutside(false) //点击外围区域是否关闭弹窗
                .dismissOnBackPressed(false) //回退按键是否关闭弹窗
                .enableDrag(false)
                .asCustom(new MyUpDialog(AppManager.getAppManager().currentActivity(), result, isFromHttp, new UpDataUtil.OnNoticeListener() {
                    @Override
                    public void setListener(String s) {
                        if (onNoticeListener != null) {
                            onNoticeListener.setListener(s);
                        }
                    }
                }))
                .show();
    }


    public void download(String url, OnDownloadListener listener) {
        // Uses the same last-path-segment naming as MyUpDialog, so both check one path.
        String downloadurl = url.substring(url.lastIndexOf("/") + 1);
        String path = FileUtilMy.APKPATH + "/" + downloadurl;
        // An existing file is reported as an immediate success, and no request is made.
        if (FileUtilMy.getInstance().fileIsExists(path)) {
            listener.onDownloadSuccess(new File(path));
            return;
        }

        // The URL doubles as the OkGo tag, so any earlier request for the same URL is cancelled
        // before a new one starts.
        OkGo.getInstance().cancelTag(url);

        OkGo.<File>get(url)
                .tag(url)
                .execute(new FileCallback(FileUtilMy.HUANCUN, downloadurl) {
                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        super.onStart(request);
                        if (listener != null) {
                            listener.onStart();
                        }
                    }

                    @Override
                    public void onSuccess(Response<File> response) {
                        // Everything in APKPATH is deleted before the move, so only the newest APK
                        // stays there.
                        FileUtilMy.deleteAllFiles(new File(FileUtilMy.APKPATH));
                        FileUtilMy.moveFile(response.body(), new File(path));
                        if (listener != null) {
                            listener.onDownloadSuccess(new File(path));
                        }
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        if (listener != null) {
                            listener.onDownloadFailed();
                        }
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                        if (listener != null) {
                            // fraction runs from 0 to 1 and is scaled and truncated to a percent;
                            // for example, 0.374 becomes 37.
                            listener.onDownloading((int) (progress.fraction * 100));
                        }
                    }


                });
    }


    public void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上
            Uri apkUri = FileProvider.getUriForFile(AppManager.getAppManager().currentActivity(), "come.best.my.shijingkuangbiao.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");

        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file),
                    "application/vnd.android.package-archive");
        }
        AppManager.getAppManager().currentActivity().startActivity(intent);
    }


    /**
     * 下载监听
     */
    public interface OnDownloadListener {
        /**
         * Called once the request begins, before any progress is reported.
         */
        void onStart();

        /**
         * Whole percent from 0 to 100.
         */
        void onDownloading(int progress);

        /**
         * Receives the file at its final place in APKPATH.
         */
        void onDownloadSuccess(File file);

        /**
         * Called when the request fails.
         */
        void onDownloadFailed();
    }

    /**
     * 升级提示框监听
     */
    public interface OnNoticeListener {
        /**
         * Receives "出错了" when the check request fails, "暂无更新" when no dialog is shown, and an
         * empty string when the user cancels the dialog.
         */
        void setListener(String s);
    }

}
