/*
 * Bottom sheet that offers an app update described by an AppVerBean; UpDataUtil.showPop creates
 * and shows it. onCreate fills in the version name and the HTML release notes, and hides the
 * cancel button when the update is mandatory. It also checks whether the APK named by the last
 * segment of the download URL already exists in FileUtilMy.APKPATH. The confirm button's tag
 * carries state: "1" means the file is on disk and a tap installs it. Cancel starts a silent
 * background download and closes the sheet. A download started from confirm drives the progress
 * bar and button text through UpDataUtil's download callbacks.
 */
package come.best.my.shijingkuangbiao.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;

import come.best.my.common.utils.AllUtils;
import come.best.my.common.utils.FileUtilMy;
import come.best.my.shijingkuangbiao.AppContext;
import come.best.my.shijingkuangbiao.R;

import java.io.File;

public class MyUpDialog extends BottomPopupView {

    private TextView title;
    private TextView tv_ok;
    private TextView tv_quxiao;
    private TextView desctip;
    private TextView desc;
    private ProgressBar progressBar;
    private Context mContext;
    private AppVerBean result;
    /**
     * Relays status text to whoever called UpDataUtil.checkApp; the cancel button sends an empty
     * string through it.
     */
    private UpDataUtil.OnNoticeListener onNoticeListener;
    /**
     * True for a check the user started; it reveals the extra tip line and changes the button
     * wording.
     */
    private boolean isFromHttp;

    public MyUpDialog(Context context,AppVerBean result,boolean isFromHttp, UpDataUtil.OnNoticeListener onNoticeListener) {
        super(context);
        this.mContext = context;
        this.result = result;
        this.isFromHttp = isFromHttp;
        this.onNoticeListener = onNoticeListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.view_popup_my_up;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        title = findViewById(R.id.title);
        desc = findViewById(R.id.desc);
        tv_ok = findViewById(R.id.tv_ok);
        tv_quxiao = findViewById(R.id.tv_quxiao);
        progressBar = findViewById(R.id.progressBar);
        desctip = findViewById(R.id.desctip);

        title.setText(String.format("是否升级到%s版本？",result.getName()));
        desc.setText(Html.fromHtml(result.getContent()));

        boolean isMust;
        // Mandatory when the server sets enforce to "1" or the installed version code is below
        // minversion; for example, installed 10 with minversion 12 gives true. parseInt throws if
        // minversion is not a number.
        if ("1".equals(result.getEnforce()) || AllUtils.getVersionCode(AppContext.getInstance()) < Integer.parseInt(result.getMinversion())) {
            //强更新
            isMust = true;
        } else {
            isMust = false;
        }
        // UpDataUtil also builds this popup to ignore outside taps, the back key and dragging, so
        // a mandatory update leaves no way to close it.
        if (isMust) {
            //需要强制更新
            tv_quxiao.setVisibility(View.GONE);
        }
        if (isFromHttp) {
            desctip.setVisibility(View.VISIBLE);
        }

        // The file name is the text after the last slash, so ".../app-release.apk" gives
        // "app-release.apk". UpDataUtil.download derives the same name, so both look at the same
        // path.
        String downloadurl = result.getDownloadurl().substring(result.getDownloadurl().lastIndexOf("/") + 1);
        String path = FileUtilMy.APKPATH + "/" + downloadurl;
        if (FileUtilMy.getInstance().fileIsExists(path)) {
            //已下载
            if (isFromHttp) {
                tv_ok.setText("安装后立即体验");
            } else {
                tv_ok.setText("立即安装");
            }
            // Marks the APK as already present, so the confirm handler installs it instead of
            // downloading.
            tv_ok.setTag("1");
        } else {
            //没下载
            if (isFromHttp) {
                tv_ok.setText("更新后立即体验");
            } else {
                tv_ok.setText("立即更新");
            }
        }

        tv_quxiao.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消，后台开始下载
                startDownload();
                if (onNoticeListener != null) {
                    onNoticeListener.setListener("");
                }
                dismiss();
            }
        });

        tv_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "" case matches the tag that onStart sets once a download begins.
                String tag = tv_ok.getTag().toString();
                switch (tag) {
                    case "":
                        //开始下载
                        startDownloadUI();
                        break;
                    case "1":
                        //已经下载
                        String downloadurl = result.getDownloadurl().substring(result.getDownloadurl().lastIndexOf("/") + 1);
                        UpDataUtil.getInstance().installApk(new File(FileUtilMy.APKPATH + "/" + downloadurl));
                        break;
                }
            }
        });

    }

    private void startDownload() {
        String downloadurl = result.getDownloadurl().substring(result.getDownloadurl().lastIndexOf("/") + 1);
        String path = FileUtilMy.APKPATH + "/" + downloadurl;
        // An APK that is already present is not fetched again when the user cancels.
        if (FileUtilMy.getInstance().fileIsExists(path)) {
            return;
        }
        // With no listener, the file is only saved to disk and no progress is shown.
        UpDataUtil.getInstance().download(result.getDownloadurl(), null);
    }

    private void startDownloadUI() {
        // These callbacks update this sheet's own views. onStart disables the confirm button, and
        // it stays disabled until success or failure enables it again.
        UpDataUtil.getInstance().download(result.getDownloadurl(), new UpDataUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                //下载完成
                tv_ok.setEnabled(true);
                tv_ok.setText("立即安装");
                tv_ok.setTag("1");
            }

            @Override
            public void onDownloading(int progress) {
                // progress is a whole percent from 0 to 100, computed in UpDataUtil.download.
                progressBar.setProgress(progress);
                tv_ok.setText("升级中" + progress + "%");
            }

            @Override
            public void onDownloadFailed() {
                // After a failed download, the URL is opened with ACTION_VIEW so another app can
                // fetch it. Any exception from starting that activity, such as no app handling the
                // URL, is ignored.
                progressBar.setVisibility(INVISIBLE);
                tv_ok.setEnabled(true);
                tv_ok.setText("升级失败");
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(result.getDownloadurl()));
                    mContext.startActivity(intent);
                } catch (Exception e) {
                }
            }

            @Override
            public void onStart() {
                progressBar.setVisibility(VISIBLE);
                tv_ok.setEnabled(false);
                tv_ok.setText("升级中0%");
                tv_ok.setTag("");
            }
        });
    }

}
