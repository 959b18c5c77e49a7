/*
 * Shows the user's profile page: avatar, nickname, ID, level badge and the money, consume_money
 * and drive_time counters, all read from the cached user, plus menu entries that launch other
 * screens. initData fills the profile once and starts the ad SDK, and each 9001 event refreshes
 * the profile later through setUserInfo. When ads are enabled and the SDK starts, the ad panel
 * becomes visible. Tapping the panel asks for storage permission, then loadAd fetches a rewarded
 * video, and each valid reward is posted to the server; a popup shows the returned amount and can
 * start another ad. The mTTAdNative field, set asynchronously by initAd, is the only link between
 * ad setup and ad loading.
 */
package come.best.my.shijingkuangbiao.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.lxj.xpopup.XPopup;
import com.lzy.okgo.utils.HttpUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import come.best.my.common.ActivityRouter;
import come.best.my.common.base.BaseFragment;
import come.best.my.common.bean.AppConfigUtil;
import come.best.my.common.bean.MessageEvent;
import come.best.my.common.bean.UserBean;
import come.best.my.common.http.HttpClient;
import come.best.my.common.http.JsonBean;
import come.best.my.common.http.TradeHttpCallback;
import come.best.my.common.interfaces.PermissionListener;
import come.best.my.common.them.Eyes;
import come.best.my.common.utils.AllUtils;
import come.best.my.common.utils.DialogUitl;
import come.best.my.common.utils.GlideUtil;
import come.best.my.common.utils.ToastUtil;
import come.best.my.common.utils.UserUtil;
import come.best.my.common.utils.quanxian.MyXXPermissions;
import come.best.my.common.widget.DescPopup;
import come.best.my.shijingkuangbiao.R;
import come.best.my.shijingkuangbiao.activity.Feedback;
import come.best.my.shijingkuangbiao.activity.JiaShiMingXi;
import come.best.my.shijingkuangbiao.activity.MainActivity;
import come.best.my.shijingkuangbiao.activity.QingShaoNian;
import come.best.my.shijingkuangbiao.activity.Setting;
import come.best.my.shijingkuangbiao.activity.ZiLiao;
import come.best.my.shijingkuangbiao.bean.AdvertisementBean;
import come.best.my.shijingkuangbiao.dialog.KeFuPopup;
import come.best.my.shijingkuangbiao.dialog.LingQuPopup;
import come.best.my.shijingkuangbiao.utils.ArrowsDrawable;
import come.best.my.shijingkuangbiao.utils.JumpAppUtil;
import come.best.my.shijingkuangbiao.utils.SetUiUtil;
import come.best.my.shijingkuangbiao.utils.TTAdManagerHolder;

import java.util.List;

public class MyFragment extends BaseFragment {

    public static MyFragment newInstance() {
        return new MyFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_fragment;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void onEventComing(MessageEvent eventCenter) {
        super.onEventComing(eventCenter);
        // 9001: user info changed
        if (eventCenter.getCode() == 9001) {
            // Rereads the cached user instead of taking data from the event, so the event only
            // triggers the refresh.
            setUserInfo(UserUtil.getUserBean());
        }
    }

    @BindView(R.id.app_ver)
    TextView app_ver;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.username)
    TextView username;

    @BindView(R.id.myid)
    TextView myid;

    @BindView(R.id.consume_money)
    TextView consume_money;

    @BindView(R.id.drive_time)
    TextView drive_time;
    @BindView(R.id.img)
    RoundedImageView img;

    @BindView(R.id.level)
    ImageView level;

    /**
     * Shown or hidden in initData by a config flag, and also a click target handled in onClick.
     */
    @BindView(R.id.wawaview)
    LinearLayout wawaview;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Pads the top area by the status bar height so its content is not drawn under the status
        // bar.
        view.findViewById(R.id.topview).setPadding(0, Eyes.getStatusBarHeight(getActivity()), 0, 0);
        app_ver.setText("当前版本号：" + AllUtils.getVersionName(getActivity()));
        // Builds a speech-bubble background for the ad panel with the arrow on its top edge. Every
        // size passes through AllUtils.dip2px before use.
        ArrowsDrawable arrowsDrawable = new ArrowsDrawable(Gravity.TOP,
                AllUtils.dip2px(getActivity(), 12));
        arrowsDrawable.setArrowsRadius(AllUtils.dip2px(getActivity(), 3));
        arrowsDrawable.setArrowsPadding(AllUtils.dip2px(getActivity(), 60));
        arrowsDrawable.setArrowsWidth(AllUtils.dip2px(getActivity(), 20));
        arrowsDrawable.setColor(Color.parseColor("#424242"));
        // The panel gets its background here, but only initAd's success callback makes it VISIBLE.
        adview.setBackground(arrowsDrawable);
    }

    @Override
    public void initData() {
        super.initData();
        // The wawaview entry is VISIBLE only when the config's getSsDoll flag is true; otherwise
        // it is GONE and takes no layout space.
        wawaview.setVisibility(AppConfigUtil.getInstance().getSsDoll() ? View.VISIBLE : View.GONE);
        setUserInfo(UserUtil.getUserBean());
        // Ad setup runs last and returns early when ads are disabled, so it never affects the
        // profile fields filled above.
        initAd();
    }


    @OnClick({R.id.shezhi, R.id.qingshaonian, R.id.ziliao, R.id.qianbao,
            R.id.wawaview, R.id.kefu, R.id.jiashijilu, R.id.adview, R.id.yijian})
    public void onClick(View view) {
        // Dispatches on the tapped view's ID. An ID handled here must also be listed in the
        // @OnClick annotation, or its branch is never reached.
        int i = view.getId();
        if (i == R.id.shezhi) {
            Setting.launch(getActivity());
        } else if (i == R.id.qingshaonian) {
            QingShaoNian.launch(getActivity());
        } else if (i == R.id.ziliao) {
            ZiLiao.launch(getActivity());
        } else if (i == R.id.qianbao) {
            ((MainActivity) getActivity()).getViewPager().setCurrentItem(2);
        } else if (i == R.id.wawaview) {
            // Branches on whether checkPackInfo reports the companion package as installed. If it
            // is, the popup offers to open that package's start activity; if not, the popup offers
            // to open an invite link with whatever app handles it.
            if (JumpAppUtil.getTools().checkPackInfo(getActivity(), "come.best.my.wawa")) {
                new XPopup.Builder(getActivity())
                        .asCustom(new DescPopup(getActivity(), "温馨提示", "去休闲娱乐抓娃娃？", "取消", "出发", new DescPopup.SelectListener() {
                            @Override
                            public void selectOK() {
                                JumpAppUtil.getTools().jumpApp(getActivity(), "come.best.my.wawa", "come.best.my.wawa.activity.AppStart");
                            }

                            @Override
                            public void clearOK() {

                            }
                        }))
                        .show();
            } else {
                new XPopup.Builder(getActivity())
                        .asCustom(new DescPopup(getActivity(), "温馨提示", "去休闲娱乐抓娃娃，需要先下载注册", "取消", "去下载", new DescPopup.SelectListener() {
                            @Override
                            public void selectOK() {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                intent.setData(Uri.parse("https://wawa.example/share/?invite=INVITE_CODE"));
                                startActivity(intent);
                            }

                            @Override
                            public void clearOK() {

                            }
                        }))
                        .show();
            }
        } else if (i == R.id.kefu) {
            new XPopup.Builder(getActivity())
                    .asCustom(new KeFuPopup(getActivity()))
                    .show();
        } else if (i == R.id.jiashijilu) {
            JiaShiMingXi.launch(getActivity());
        } else if (i == R.id.adview) {
            // Guests are routed to the Login activity by class name, and no ad is loaded for them.
            if (!UserUtil.isLogin()) {
                ActivityRouter.toPoint(getActivity(), "come.best.my.shijingkuangbiao.activity.Login");
                return;
            }
            // The ad is requested only after storage permission is granted. A denial does nothing
            // here.
            MyXXPermissions.with(getActivity())
                    .permission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                    .title("正在申请储存权限提供储存服务")
                    .request(new PermissionListener() {
                        @Override
                        public void onGranted() {
                            // The chained request in the reward popup reuses the same code ID.
                            loadAd("YOUR_REWARD_CODE_ID");
                        }

                        @Override
                        public void onDenied(List<String> permissions) {

                        }
                    });
        } else if (i == R.id.yijian) {
            Feedback.launch(getActivity());
        }
    }

    /**
     * Fills the profile views from bean when a user is logged in and bean is non-null. Otherwise
     * it resets them to the guest state: zero counters, the default head image, the "未登录" (not
     * logged in) name, an empty ID and a hidden level badge.
     */
    public void setUserInfo(UserBean bean) {
        // Returns early when the fragment is not attached. Events and callbacks can arrive after
        // it is detached, and getActivity() would then be null.
        if (!isAdded()) {
            return;
        }
        if (UserUtil.isLogin() && bean != null) {
            GlideUtil.showHeadImg(getActivity(), bean.getAvatar(), img);
            username.setText(bean.getNickname());
            myid.setText("ID:" + bean.getId());
            level.setVisibility(View.VISIBLE);
            SetUiUtil.setDengJi(getActivity(), level, UserUtil.getUserBean().getLevel());
            // The three counters are set straight from the bean's getters.
            money.setText(bean.getMoney());
            consume_money.setText(bean.getConsume_money());
            drive_time.setText(bean.getDrive_time());
        } else {
            money.setText("0");
            consume_money.setText("0");
            drive_time.setText("0");
            GlideUtil.showImg(getActivity(), R.mipmap.head, img);
            username.setText("未登录");
            myid.setText("");
            level.setVisibility(View.GONE);
        }
    }

    @BindView(R.id.adview)
    RelativeLayout adview;
    /**
     * Null until the ad SDK start succeeds in initAd. While it is null, loadAd does nothing, so
     * taps on the panel before then, or with ads disabled, have no effect.
     */
    private TTAdNative mTTAdNative;

    private void initAd() {
        // With ads disabled the SDK is never started, so mTTAdNative stays null and the panel
        // never becomes VISIBLE.
        if (!AppConfigUtil.getInstance().getAdvertisement()) {
            return;
        }
        TTAdManagerHolder.start(new TTAdManagerHolder.OnNoticeListener() {
            @Override
            public void success() {
                //创建TTAdNative对象,用于调用广告请求接口
                mTTAdNative = TTAdManagerHolder.get().createAdNative(getActivity());
                // The visibility change is posted to the UI thread, which lets this callback run
                // on any thread. The panel appears only once an ad client exists.
                HttpUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adview.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void fail() {

            }
        });
    }

    private void loadAd(String codeId) {
        // Checked on every call, including the chained call from the reward popup, which does not
        // pass through onClick.
        if (!AppConfigUtil.getInstance().getAdvertisement()) {
            return;
        }
        if (mTTAdNative == null) return;
        // The loading dialog stays up until onError or the cached callback hides it.
        // onRewardVideoAdLoad leaves it showing, because the ad is shown only once cached.
        DialogUitl.getInstance().show(getActivity());
        // Requests a portrait rewarded video for the given code ID, loaded in the foreground.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)   //广告代码位ID
                .setOrientation(TTAdConstant.VERTICAL)  //设置方向
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                DialogUitl.getInstance().hide();
                // Every load error gets the same toast ("no more rewards, try again later"),
                // whatever its code. The code and message are logged under the adlog tag.
                ToastUtil.initToast("没有更多的奖励了，请稍后再试！");
                Log.i("adlog", "Callback --> onError: " + code + ", " + String.valueOf(message));
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.i("adlog", "Callback --> onRewardVideoAdLoad");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                // Hides the loading dialog, then registers the interaction listener before
                // showRewardVideoAd, so this playback's callbacks reach the listener.
                DialogUitl.getInstance().hide();
                Log.i("adlog", "Callback --> onRewardVideoCached");
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    @Override
                    public void onAdClose() {

                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onVideoError() {

                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

                    }

                    @Override
                    public void onRewardArrived(boolean isValid, int rewardType, Bundle extraInfo) {
                        // Only a valid reward is recorded by the server, and the amount shown
                        // comes from its response, not from the SDK.
                        if (!isValid) return;
                        // Posts with no parameters, so nothing from this callback, such as the
                        // reward type or extras, is sent to the server.
                        HttpClient.getInstance().posts("/api/user/advertisement", null, new TradeHttpCallback<JsonBean<AdvertisementBean>>() {
                            @Override
                            public void onSuccess(JsonBean<AdvertisementBean> bean) {
                                // A null response or null data stops here, with no refresh and no
                                // popup.
                                if (bean == null) return;
                                if (bean.getData() == null) return;
                                ((MainActivity)getActivity()).getData();
                                // Runs MainActivity.getData() first, then shows a popup with
                                // advertisement_money. Back presses and outside taps cannot close
                                // this popup.
                                new XPopup.Builder(getActivity())
                                        .dismissOnBackPressed(false)
                                        .dismissOnTouchOutside(false)
                                        .asCustom(new LingQuPopup(getActivity(), bean.getData().advertisement_money, new LingQuPopup.SelectListener() {
                                            @Override
                                            public void selectOK() {
                                                // Confirming starts another rewarded ad directly.
                                                // This path skips the login and permission checks
                                                // that guarded the first ad.
                                                loadAd("YOUR_REWARD_CODE_ID");
                                            }

                                            @Override
                                            public void clearOK() {

                                            }
                                        }))
                                        .show();
                            }
                        });

                    }

                    @Override
                    public void onSkippedVideo() {

                    }

                });
                // Playback starts as soon as the video is cached; the listener set above receives
                // its events.
                ad.showRewardVideoAd(getActivity());
            }

            @Override
            public void onRewardVideoCached() {

            }
        });
    }
}
