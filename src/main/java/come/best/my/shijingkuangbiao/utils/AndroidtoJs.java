/*
 * Bridge object handed to a WebView so page scripts can act on the hosting Activity. Every method
 * marked @JavascriptInterface is callable from JavaScript: close the activity, copy text to the
 * clipboard, save an image to the gallery, or download a video. All of them use the single
 * Activity given to the constructor as their context. The image and video paths both show the
 * shared DialogUitl loading dialog and hide it again in their asynchronous callbacks.
 */
package come.best.my.shijingkuangbiao.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.webkit.JavascriptInterface;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import come.best.my.common.interfaces.PermissionListener;
import come.best.my.common.utils.DialogUitl;
import come.best.my.common.utils.FileUtilMy;
import come.best.my.common.utils.GlideUtil;
import come.best.my.common.utils.ImageUtil;
import come.best.my.common.utils.ToastUtil;
import come.best.my.common.utils.quanxian.MyXXPermissions;

import java.io.File;
import java.util.List;

public class AndroidtoJs {
    /**
     * 定义JS需要调用的方法
     * 被JS调用的方法必须加入@JavascriptInterface注解
     */

    private Activity mContext;

    /**
     * The activity is held for the bridge's whole life and serves as the context for the
     * clipboard, dialogs, Glide loads and permission requests.
     */
    public AndroidtoJs(Activity context) {
        this.mContext = context;
    }

    @JavascriptInterface
    public void toFinish() {
        mContext.finish();
    }

    public static final String METHOD_NAME = "androidapp";

    @JavascriptInterface
    public void toCopy(String content) {
        // The text replaces whatever is on the primary clipboard, and the success toast is shown
        // unconditionally.
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        //创建ClipData对象
        ClipData clipData = ClipData.newPlainText("Label", content);
        //添加ClipData对象到剪切板中
        cmb.setPrimaryClip(clipData);
        ToastUtil.initToast("复制成功");
    }

    @JavascriptInterface
    public void toDownloadImg(String imgpath) {
        // The dialog opens before the asynchronous Glide load and is closed in the callback
        // whether or not a bitmap arrived.
        DialogUitl.getInstance().show(mContext);
        GlideUtil.showImg(mContext, imgpath, null, bitmap -> {
            DialogUitl.getInstance().hide();
            // A null bitmap means the load failed: the dialog still closes, but nothing is saved
            // and no message appears.
            if (bitmap != null) {
                ToastUtil.initToast("图片已保存至相册");
                ImageUtil.saveToGallery(mContext, bitmap);
            }
        });
    }

    @JavascriptInterface
    public void toDownloadVideo(String videopath) {
        // Both storage permissions are requested, and the download starts only inside onGranted.
        MyXXPermissions.with(mContext)
                .permission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .title("1.正在申请存储权限用于下载")
                .request(new PermissionListener() {
                    @Override
                    public void onGranted() {
                        DialogUitl.getInstance().show(mContext, "加载中，请耐心等待!", true);
                        // The file is named from the current time in milliseconds, so repeated
                        // downloads get distinct names unless they start in the same millisecond.
                        String videoPath = "video" + System.currentTimeMillis() + ".mp4";
                        OkGo.<File>get(videopath)
                                .tag(this)
                                .execute(new FileCallback(FileUtilMy.IMGPATH, videoPath) {
                                    @Override
                                    public void onStart(Request<File, ? extends Request> request) {
                                        super.onStart(request);
                                    }

                                    // The media scanner is handed the downloaded file, then the
                                    // dialog closes.
                                    @Override
                                    public void onSuccess(Response<File> response) {
                                        //更新系统相册
                                        MediaScannerConnection.scanFile(mContext, new String[]{response.body().getAbsolutePath()}, null, null);
                                        DialogUitl.getInstance().hide();
                                        ToastUtil.initToast("下载完成");
                                    }

                                    @Override
                                    public void onError(Response<File> response) {
                                        super.onError(response);
                                        // On failure the user gets a toast and the shared dialog
                                        // is closed so it does not stay on screen.
                                        ToastUtil.initToast("很遗憾下载失败");
                                        DialogUitl.getInstance().hide();
                                    }

                                    @Override
                                    public void downloadProgress(Progress progress) {
                                        super.downloadProgress(progress);
                                        // fraction runs from 0 to 1 and the cast truncates, so
                                        // 0.374 gives 37.4, shown as "加载37%".
                                        DialogUitl.getInstance().setTitle("加载" + (int) (progress.fraction * 100) + "%");
                                    }
                                });
                    }

                    @Override
                    public void onDenied(List<String> permissions) {

                    }
                });


    }

    @JavascriptInterface
    public void toShare() {
        //分享
    }
}
