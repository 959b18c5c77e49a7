/*
 * Downloads a URL into FileUtilMy.IMGPATH once storage permission is granted. The file is named
 * after the last path segment of the URL. The shared DialogUitl dialog shows percentage progress,
 * a media-scan broadcast is sent on success, and an optional listener is told of progress, success
 * or failure. Both the permission request and the dialog use AppManager's current activity at the
 * time of the call.
 */
package come.best.my.shijingkuangbiao.utils;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import come.best.my.common.interfaces.PermissionListener;
import come.best.my.common.utils.AppManager;
import come.best.my.common.utils.DialogUitl;
import come.best.my.common.utils.FileUtilMy;
import come.best.my.common.utils.quanxian.MyXXPermissions;
import come.best.my.shijingkuangbiao.AppContext;

import java.io.File;
import java.util.List;

public class DownloadUtil {

    /**
     * Created on first call and then reused; the instance keeps no per-download state, so
     * concurrent calls share it freely.
     */
    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    private static DownloadUtil downloadUtil;

    /**
     * @param url               下载连接
     * @param onDownloadListener 下载监听
     */
    public void download(final String url, final OnDownloadListener onDownloadListener) {
        // A null or empty url returns at once without calling the listener.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        MyXXPermissions.with(AppManager.getAppManager().currentActivity())
                .permission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .title("1.正在申请存储权限用于下载")
                .request(new PermissionListener() {
                    @Override
                    public void onGranted() {
                        DialogUitl.getInstance().show(AppManager.getAppManager().currentActivity());
                        // Requests are tagged by url, so a download already running for the same
                        // url is cancelled and only the newest one reports back.
                        OkGo.getInstance().cancelTag(url);
                        OkGo.<File>get(url)
                                .tag(url)
                                .execute(new FileCallback(FileUtilMy.IMGPATH, getNameFromUrl(url)) {  //文件下载时，可以指定下载的文件目录和文件名
                                    @Override
                                    public void onStart(Request<File, ? extends Request> request) {
                                        super.onStart(request);
                                    }

                                    @Override
                                    public void onSuccess(Response<File> response) {
                                        DialogUitl.getInstance().hide();
                                        Uri uri = Uri.parse("file://" + response.body().getAbsolutePath());
                                        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                        scanIntent.setData(uri);
                                        AppContext.getInstance().sendBroadcast(scanIntent);
                                        if (onDownloadListener != null) {
                                            onDownloadListener.onDownloadSuccess(response.body());
                                        }//这个file就是下载的文件，可以直接用

                                    }

                                    @Override
                                    public void onError(Response<File> response) {
                                        super.onError(response);
                                        DialogUitl.getInstance().hide();
                                        if (onDownloadListener != null) {
                                            onDownloadListener.onDownloadFailed();
                                        }

                                    }

                                    @Override
                                    public void downloadProgress(Progress progress) {
                                        super.downloadProgress(progress);
                                        if (onDownloadListener != null) {
                                            // The listener gets a truncated whole percent, so a
                                            // fraction of 0.999 reports 99, and 100 appears only
                                            // when the fraction reaches 1.0.
                                            onDownloadListener.onDownloading((int) (progress.fraction * 100));
                                        }
                                        DialogUitl.getInstance().setTitle("加载" + (int) (progress.fraction * 100) + "%");
                                    }
                                });
                    }

                    @Override
                    public void onDenied(List<String> permissions) {

                    }
                });

    }

    private String getNameFromUrl(String url) {
        // Takes everything after the last '/', query included: "a/b/c.apk?v=2" gives "c.apk?v=2";
        // a url with no '/' is used whole, and a trailing '/' gives an empty name.
        return url.substring(url.lastIndexOf("/") + 1);
    }

    /**
     * Called from the OkGo download callbacks: onDownloading gets a whole percent, and
     * onDownloadSuccess gets the saved file.
     */
    public interface OnDownloadListener {
        void onDownloadSuccess(File path);

        void onDownloading(int progress);

        void onDownloadFailed();
    }
}
