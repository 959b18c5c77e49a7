/*
 * Launch screen that asks for consent when the stored SETQUANXIAN flag is true, then runs app
 * setup and either shows a full-screen splash ad or waits for the server config before opening
 * MainActivity. Control runs initData, then setQuanXian, then redirectTo, then either loadSplashAd
 * or the config callback, and ends in toMain. The only state the callbacks share is mSplashAd: it
 * is set when the ad loads, used while rendering, and released in onDestroy. Every path ends in
 * toMain except a declined consent, which just finishes this screen.
 */
package come.best.my.shijingkuangbiao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lzy.okgo.model.Response;

import come.best.my.common.base.BaseActivity;
import come.best.my.common.bean.AppConfigBean;
import come.best.my.common.bean.AppConfigUtil;
import come.best.my.common.http.HttpClient;
import come.best.my.common.http.JsonBean;
import come.best.my.common.http.TradeHttpCallback;
import come.best.my.common.utils.AllUtils;
import come.best.my.common.utils.SpUtil;
import come.best.my.shijingkuangbiao.AppContext;
import come.best.my.shijingkuangbiao.R;
import come.best.my.shijingkuangbiao.dialog.QuanXianAlertDialog;
import come.best.my.shijingkuangbiao.utils.SplashCardManager;
import come.best.my.shijingkuangbiao.utils.TTAdManagerHolder;

import java.util.HashMap;
import java.util.Map;

public class AppStart extends BaseActivity {

    /**
     * Host view for the splash ad. The binding can set it back to null, so the close callback
     * checks it before use.
     */
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;


    /**
     * Created fresh for each loadSplashAd call from the holder's already-started ad manager.
     */
    private TTAdNative mTTAdNative;
    /**
     * Set only when a non-null ad loads. Render callbacks and onDestroy read it, so it stays null
     * if loading fails.
     */
    private CSJSplashAd mSplashAd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_oneactivity;
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle bundle) {

    }

    @Override
    protected boolean isEyes() {
        return false;
    }

    @Override
    protected boolean isNeedLogin() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fullscreen plus transparent status and navigation bars let the splash ad cover the whole
        // display.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ImmersionBar.with(this)
                .transparentStatusBar()  //透明状态栏
                .transparentNavigationBar()  //透明导航栏
                .transparentBar()             //透明状态栏和导航栏
                .init();
    }

    @Override
    protected void initData() {
        setQuanXian();

    }

    /**
     * The dialog can't be dismissed by an outside tap, Back or drag, so the user must pick OK or
     * cancel. OK continues startup, and cancel closes the app screen without opening main.
     */
    private void setQuanXian() {
        // While this flag is true, the consent dialog is shown. redirectTo stores false, so after
        // one acceptance later launches go straight on.
        boolean askConsent = SpUtil.getInstance().getBooleanValue("SETQUANXIAN");
        if (askConsent) {
            new XPopup.Builder(this)
                    .isDestroyOnDismiss(true) // 对于只使用一次的弹窗，推荐设置这个
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .enableDrag(false)
                    .asCustom(new QuanXianAlertDialog(this, new QuanXianAlertDialog.SelectListener() {
                        @Override
                        public void selectOK() {
                            redirectTo();
                        }

                        @Override
                        public void cancel() {
                            finish();
                        }
                    })).show();
        } else {
            redirectTo();
        }
    }

    /**
     * Reached only after consent. The flag is cleared first so a crash later in startup does not
     * bring the dialog back.
     */
    private void redirectTo() {
        SpUtil.getInstance().setBooleanValue("SETQUANXIAN", false);
        // App-wide setup runs only after consent, so nothing in myInit happens before the user
        // agrees.
        AppContext.getInstance().myInit();

        // Read before this launch's config request is sent, so it reflects whatever AppConfigUtil
        // already held.
        if (AppConfigUtil.getInstance().getAdvertisement()) {
            Map<String, String> publicParams = new HashMap<>();
            publicParams.put("group", "system");
            // In the ad branch the config request is not awaited: navigation depends only on the
            // ad SDK outcome, and a failed config request just leaves the old config in place.
            HttpClient.getInstance().posts("/api/config/index", publicParams, new TradeHttpCallback<JsonBean<AppConfigBean>>() {
                @Override
                public void onSuccess(JsonBean<AppConfigBean> jsonBean) {
                    AppConfigUtil.getInstance().setConfig(jsonBean.getData());
                }
            });

            // The ad SDK must be started before loadSplashAd can create a TTAdNative from it. If
            // startup fails, the ad is skipped.
            TTAdManagerHolder.start(new TTAdManagerHolder.OnNoticeListener() {
                @Override
                public void success() {
                    loadSplashAd();
                }

                @Override
                public void fail() {
                    toMain();
                }
            });
        } else {
            //获取配置
            Map<String, String> publicParams = new HashMap<>();
            publicParams.put("group", "system");
            // Without ads, startup waits for this request, and both success and error lead to
            // main, so a network failure never blocks the app.
            HttpClient.getInstance().posts("/api/config/index", publicParams, new TradeHttpCallback<JsonBean<AppConfigBean>>() {
                @Override
                public void onSuccess(JsonBean<AppConfigBean> jsonBean) {
                    AppConfigUtil.getInstance().setConfig(jsonBean.getData());
                    toMain();
                }

                @Override
                public void onError(Response<JsonBean<AppConfigBean>> response) {
                    super.onError(response);
                    toMain();
                }
            });
        }


    }

    /**
     * CLEAR_TOP together with finish() leaves the splash screen off the back stack, so Back from
     * main does not return here.
     */
    private void toMain() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Loads the splash ad with a 3000 ms timeout (last argument of loadSplashAd). A load or
     * render failure goes straight to main.
     */
    private void loadSplashAd() {
        //step2:创建TTAdNative对象
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        //step3:创建开屏广告请求参数AdSlot,具体参数含义参考文档
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        // Express size is given in dp and image size in px, both taken from the full screen, so
        // the ad fills the container.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("103476292")
                .setExpressViewAcceptedSize(AllUtils.getScreenWidthDp(this), AllUtils.getScreenHeightInDp(this))
                .setImageAcceptedSize(AllUtils.getScreenWidthInPx(this), AllUtils.getScreenHeightInPx(this))
                .build();
        //step4:请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {

                // A null ad is treated like a failure, so the user is not left on an empty screen.
                if (ad == null) {
                    toMain();
                    return;
                }

                mSplashAd = ad;
                // Puts the ad's view into mSplashContainer. Rendering results arrive afterwards in
                // the render callbacks below.
                mSplashAd.showSplashView(mSplashContainer);

            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                Log.i("zmhad", "开屏失败" + error.getMsg());
                toMain();

            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                // A render failure skips the ad, just as a load failure does.
                toMain();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                // The listener is attached only after a successful render, so close events exist
                // only for an ad that was shown.
                mSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd ad) {

                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd ad) {

                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                        toMain();

                    }
                });

                // Hands the shown ad and its view to SplashCardManager. Its onClose callback is a
                // second exit that clears the container before leaving.
                SplashCardManager.getInstance().init(AppStart.this, mSplashAd, mSplashAd.getSplashView(), new SplashCardManager.Callback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onClose() {
                        if (mSplashContainer != null) {
                            mSplashContainer.removeAllViews();
                        }
                        toMain();
                    }
                });

            }
        }, 3000);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the mediation resources of a loaded ad. It is skipped when no ad loaded or the
        // ad has no mediation manager.
        if (mSplashAd != null && mSplashAd.getMediationManager() != null) {
            mSplashAd.getMediationManager().destroy();
        }
    }
}
