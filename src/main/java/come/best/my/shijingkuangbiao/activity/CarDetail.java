/*
 * Runs one remote-driving session for a camera-equipped car: the user picks a car, watches its
 * live stream, steers with four buttons, chats, and is charged in steps while driving. launch
 * checks login, confirms through a tip popup and re-fetches the product, then opens the screen
 * with the fetched data. initView and initData build the controls, start chat polling and start
 * the player. The first success message from the player's handler starts the guide or the session
 * timers and plays the start animation. Button tags are combined by setData into control commands
 * posted to the server, and myFinish tears everything down once.
 */
package come.best.my.shijingkuangbiao.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Builder;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lzy.okgo.model.Response;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;
import com.videogo.util.LocalInfo;

import come.best.my.common.ActivityRouter;
import come.best.my.common.base.BaseActivity;
import come.best.my.common.bean.AppConfigUtil;
import come.best.my.common.bean.MessageEvent;
import come.best.my.common.bean.UserBean;
import come.best.my.common.http.HttpClient;
import come.best.my.common.http.JsonBean;
import come.best.my.common.http.TradeHttpCallback;
import come.best.my.common.interfaces.PermissionListener;
import come.best.my.common.utils.AllUtils;
import come.best.my.common.utils.Arith;
import come.best.my.common.utils.SpUtil;
import come.best.my.common.utils.ToastUtil;
import come.best.my.common.utils.UserUtil;
import come.best.my.common.utils.quanxian.MyXXPermissions;
import come.best.my.common.widget.DescPopup;
import come.best.my.shijingkuangbiao.R;
import come.best.my.shijingkuangbiao.adapter.ChatListAdapter;
import come.best.my.shijingkuangbiao.bean.ChatBean;
import come.best.my.shijingkuangbiao.bean.ProductListBean;
import come.best.my.shijingkuangbiao.dialog.EditTextBottomPopup;
import come.best.my.shijingkuangbiao.dialog.NoMoneyPopup;
import come.best.my.shijingkuangbiao.dialog.SheZhiPop;
import come.best.my.shijingkuangbiao.dialog.TipPop;
import come.best.my.shijingkuangbiao.oksocket.PollingOpenApiUtil;
import come.best.my.shijingkuangbiao.utils.ClickUtils;
import come.best.my.shijingkuangbiao.utils.MusicServer;
import come.best.my.shijingkuangbiao.view.DashboardView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity is a SurfaceHolder.Callback so the player follows the video surface's lifecycle,
 * and a Handler.Callback so player status messages reach handleMessage. mediaPlayerOk gates the
 * driving, gear and voice controls until the stream has reported message 102.
 */
public class CarDetail extends BaseActivity implements SurfaceHolder.Callback, Handler.Callback {


    @BindView(R.id.donghuawawaimg)
    ImageView donghuawawaimg;
    /**
     * initData sets its text to the car name plus a start phrase. showStart slides it in together
     * with donghuawawaimg.
     */
    @BindView(R.id.donghuawawaimg1)
    TextView donghuawawaimg1;

    //计时: the first tick comes at once and makes it 0
    private int elapsedSeconds = -1;
    //倒计时
    CountDownTimer countDownTimer;
    /**
     * handleMessage hides this loading overlay on the first 102 message.
     */
    @BindView(R.id.jiazai)
    RelativeLayout jiazai;
    /**
     * While its text is empty the session has not started; handleMessage checks that to run the
     * start sequence only once, and the per-second task rewrites it afterwards.
     */
    @BindView(R.id.time)
    TextView time;

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.fenlei)
    TextView fenlei;
    @BindView(R.id.fenlei1)
    TextView fenlei1;

    //播放器
    private EZPlayer mEZPlayer = null;
    /**
     * Holder handed to the player; the surface callbacks replace it and surfaceDestroyed sets it
     * to null.
     */
    private SurfaceHolder mRealPlaySh;
    @BindView(R.id.realplay_sv)
    SurfaceView mRealPlaySv;

    /**
     * Display-only countdown bar: initView disables input on it and setTime sets its max to the
     * session length in seconds.
     */
    @BindView(R.id.progress_bar)
    SeekBar progress_bar;

    /**
     * setData raises the gauge to 180 while any movement command is derived and clears it on
     * "stop"; myFinish closes its animation.
     */
    @BindView(R.id.yibiao)
    DashboardView mDashboardView;
    /**
     * Its tag flips between "gear1" and "gear2", and that tag string is sent as the control value
     * itself.
     */
    @BindView(R.id.gearview)
    ImageView gearview;

    /**
     * Highlighted by the first guide page; the next layout is highlighted by the second.
     */
    @BindView(R.id.zuoyouview)
    RelativeLayout zuoyouview;
    @BindView(R.id.shacheqianjinview)
    LinearLayout shacheqianjinview;

    //聊天
    @BindView(R.id.lv_live_room)
    RecyclerView lvLiveRoom;
    /**
     * Holds the welcome line and every polled message, and is the source of the duplicate check in
     * the polling listener.
     */
    private ChatListAdapter mChatListAdapter;

    //底部按钮
    @BindView(R.id.zuo)
    ImageView zuo;
    /**
     * Like zuo, shache and qianjin, this button's tag is "1" while pressed and "" when released;
     * setData reads only these tags to choose a command.
     */
    @BindView(R.id.you)
    ImageView you;
    @BindView(R.id.shache)
    ImageView shache;
    @BindView(R.id.qianjin)
    ImageView qianjin;
    /**
     * Tag is "1" while voice talk is on and "" when it is off; the view is shown only when the
     * talkback config is enabled.
     */
    @BindView(R.id.yuyin)
    ImageView yuyin;

    /**
     * Product read from the intent. When its id is "1", the labels use its own name and setTime
     * takes getTime() directly as the session length instead of deriving it from the balance.
     */
    ProductListBean alldata;

    /**
     * Set when a deduction is refused with code 2. If it is still showing when the next charge
     * falls due, the activity quits.
     */
    NoMoneyPopup noMoneyPopup;

    /**
     * Drives startMethod's task once a second on the Timer's own thread, so setKouFei runs off the
     * main thread.
     */
    private Timer timer;
    private TimerTask timerTask;

    /**
     * Without a login it routes to the login screen and stops. Otherwise the tip popup must be
     * confirmed first, then the product detail is fetched again so that work and power status are
     * current at the moment of entry.
     */
    public static void launch(Context mContext, ProductListBean bean) {
        if (!UserUtil.isLogin()) {
            ActivityRouter.toPoint(mContext, "come.best.my.shijingkuangbiao.activity.Login");
            return;
        }

        TipPop tipPop = new TipPop(mContext, bean, new TipPop.SelectListener() {
            @Override
            public void selectOK() {

                Map<String, String> map = new HashMap<>();
                map.put("equipment_product_id", bean.getId());
                // The callback parameter named bean hides the outer bean, so the intent below
                // carries the freshly fetched data, not the one passed in.
                HttpClient.getInstance().posts("/api/equipment/Product/detail", map, new TradeHttpCallback<JsonBean<ProductListBean>>() {
                    @Override
                    public void onSuccess(JsonBean<ProductListBean> bean) {
                        // The work check comes before the power check, so a car that is both
                        // driving and charging shows only the driving notice.
                        if ("1".equals(bean.getData().getWork())) {
                            new XPopup.Builder(mContext)
                                    .asCustom(new DescPopup(mContext, "温馨提示", "当前正在驾驶中，请选择其他赛车~", "", "知道了", new DescPopup.SelectListener() {
                                        @Override
                                        public void selectOK() {
                                        }

                                        @Override
                                        public void clearOK() {

                                        }
                                    }))
                                    .show();
                            return;
                        }

                        // power_status "0" blocks entry with a charging notice.
                        if ("0".equals(bean.getData().getPower_status())) {
                            new XPopup.Builder(mContext)
                                    .asCustom(new DescPopup(mContext, "温馨提示", "当前正在充电中，请选择其他赛车~", "", "知道了", new DescPopup.SelectListener() {
                                        @Override
                                        public void selectOK() {

                                        }

                                        @Override
                                        public void clearOK() {

                                        }
                                    }))
                                    .show();
                            return;
                        }

                        Bundle bundle = new Bundle();
                        // initView reads this back with bundle.getSerializable("bean"); the key
                        // must stay the same on both sides.
                        bundle.putSerializable("bean", bean.getData());
                        Intent intent = new Intent(mContext, CarDetail.class);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }

                    @Override
                    public boolean showLoadingDialog() {
                        return true;
                    }
                });


            }
        });

        new XPopup.Builder(mContext)
                .isDestroyOnDismiss(true)
                .asCustom(tipPop)
                .show();
    }

    @Override
    protected void onEventComing(MessageEvent event) {
        super.onEventComing(event);
        // Event 9002 reloads the user, closes the no-money popup if it is showing, and restarts
        // the countdown with the new balance. noMoneyPopup is cleared only when it was showing.
        if (event.getCode() == 9002) {
            // Posted with no parameters; the new balance feeds setTime through UserUtil.
            HttpClient.getInstance().posts("/api/user/info", null, new TradeHttpCallback<JsonBean<UserBean>>() {
                @Override
                public void onSuccess(JsonBean<UserBean> bean) {
                    if (bean != null && bean.getData() != null) {
                        if (noMoneyPopup != null) {
                            if (noMoneyPopup.isShow()) {
                                noMoneyPopup.dismiss();
                                noMoneyPopup = null;
                            }
                        }

                        UserUtil.setUserBeans(bean.getData());
                        // setTime cancels the running countdown and starts a new one from zero
                        // progress, sized from the refreshed balance.
                        setTime();
                    }
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cardetail;
    }

    @Override
    protected boolean isEyes() {
        return false;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void initView(final Bundle savedInstanceState, Bundle bundle) {
        // Landscape is also forced again in onResume.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // FLAG_SECURE keeps the window out of screenshots and screen recordings.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        ImmersionBar.with(this)
                .transparentStatusBar()
                .transparentNavigationBar()
                .transparentBar()
                .init();

        // Kept invisible until anim1 starts in showStart and sets alpha to 1.
        wawaview.setAlpha(0f);
        // Every later method reads alldata, so the launching intent must carry the product under
        // "bean".
        alldata = (ProductListBean) bundle.getSerializable("bean");

        // The bar only shows time, so touch, focus and selection are all switched off.
        progress_bar.setClickable(false);
        progress_bar.setEnabled(false);
        progress_bar.setSelected(false);
        progress_bar.setFocusable(false);
        if (AppConfigUtil.getInstance().getTalkback()) {
            yuyin.setVisibility(View.VISIBLE);
        }

        //聊天
        mChatListAdapter = new ChatListAdapter(this);
        lvLiveRoom.setAdapter(mChatListAdapter);

        // A local welcome line is shown first; its text uses the product name for id "1" and the
        // category subtitle otherwise.
        ChatBean welcome = new ChatBean();
        welcome.setType(2);
        if ("1".equals(alldata.getId())) {
            welcome.setContent("欢迎进入" + alldata.getName() + "！\n未成年禁止充值哦~");
        } else {
            welcome.setContent("欢迎进入" + alldata.getCategory().subtitle + "！\n未成年禁止充值哦~");
        }
        mChatListAdapter.add(welcome);
        // Scrolls to the last item so the welcome line is visible.
        lvLiveRoom.scrollToPosition(mChatListAdapter.getItemCount() - 1);

        //左转
        zuo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Until the stream reports success, touches are swallowed and the tag stays "", so
                // a press made during loading never counts as held.
                if (!mediaPlayerOk) {
                    return true;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        zuo.setImageResource(R.mipmap.img22);
                        // The tag is set before setData so the derived command already includes
                        // this press. For example, zuo alone pressed gives "forward_left".
                        zuo.setTag("1");
                        setData("");
                        setVibrator();
                        break;
                    case MotionEvent.ACTION_UP:
                    // Cancel is handled like a release, so a gesture taken over by the system
                    // still clears the tag and sends the recomputed command.
                    case MotionEvent.ACTION_CANCEL:
                        zuo.setImageDrawable(null);
                        zuo.setTag("");
                        setData("");
                        break;
                }
                return true;
            }
        });

        //右转
        you.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!mediaPlayerOk) {
                    return true;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        you.setImageResource(R.mipmap.img22);
                        you.setTag("1");
                        setData("");
                        setVibrator();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        you.setImageDrawable(null);
                        you.setTag("");
                        setData("");
                        break;
                }
                return true;
            }
        });
        //刹车
        shache.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!mediaPlayerOk) {
                    return true;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        shache.setImageResource(R.mipmap.img16s);
                        // The effect loops while the button is held; release switches to a
                        // one-shot slow-down sound.
                        playSound(R.raw.jiayou, true);
                        shache.setTag("1");
                        setData("");
                        setVibrator();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        shache.setImageResource(R.mipmap.img16);
                        shache.setTag("");
                        setData("");
                        // playSound first stops the looping effect, so only the slow-down sound
                        // plays after release.
                        playSound(R.raw.jiansu, false);
                        break;
                }
                return true;
            }
        });
        //前进
        qianjin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!mediaPlayerOk) {
                    return true;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        qianjin.setImageResource(R.mipmap.img18s);
                        playSound(R.raw.jiayou, true);
                        qianjin.setTag("1");
                        setData("");
                        setVibrator();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Same release path as shache: clear the tag, recompute the command, play
                        // the slow-down sound.
                        qianjin.setImageResource(R.mipmap.img18);
                        qianjin.setTag("");
                        setData("");
                        playSound(R.raw.jiansu, false);
                        break;
                }
                return true;
            }
        });

        //随机选择一首背景音乐
        Random random = new Random();
        // nextInt(2) returns 0 or 1, so one of the two tracks is always chosen; onResume and the
        // settings popup play it.
        int i = random.nextInt(2);
        if (i == 0) {
            music = R.raw.notification_sound;
        } else if (1 == i) {
            music = R.raw.notification_sound1;
        }

    }

    /**
     * Raw resource id of the background track picked in initView.
     */
    private int music;

    @Override
    protected void initData() {
        // Same id "1" rule as the welcome line: name-based labels for that product, category
        // labels for the others.
        if ("1".equals(alldata.getId())) {
            fenlei.setText("赛场：" + alldata.getName());
            fenlei1.setText(alldata.getName());
        } else {
            fenlei.setText("赛场：" + alldata.getCategory().subtitle);
            fenlei1.setText(alldata.getCategory().name);
        }
        name.setText("车辆：" + alldata.getName());
        donghuawawaimg1.setText(alldata.getName() + "出发！");

        // The listener is set on a shared singleton before polling starts, so the first batch
        // already reaches this screen.
        PollingOpenApiUtil.getInstance().setOnNoticeListener(new PollingOpenApiUtil.OnNoticeListener() {
            @Override
            public void setNewMsg(List<ChatBean> msg) {
                if (mChatListAdapter == null) {
                    return;
                }

                if (msg == null) {
                    return;
                }

                // Duplicate filter: an incoming message is dropped when a line already in the list
                // has the same id and the same content.
                List<String> oldId = new ArrayList<>();
                // Key is id plus newline plus content. The welcome line adds its own key too.
                for (ChatBean c : mChatListAdapter.getData()) {
                    oldId.add(c.getId() + "\n" + c.getContent());
                }
                // When an item is removed, the following items shift left; i-- rechecks the same
                // index. With [A, B, C] and A a duplicate, A goes, i goes back to 0, and B is
                // checked next. The list passed in by the poller is changed in place.
                for (int i = 0; i < msg.size(); i++) {
                    if (oldId.contains(msg.get(i).getId() + "\n" + msg.get(i).getContent())) {
                        msg.remove(i);
                        i--;
                    }
                }

                if (msg.size() > 0) {
                    mChatListAdapter.add(msg);
                    // Scrolls only when the visible bottom reaches the total range, so someone
                    // reading older lines is not pulled down. Extent 500 + offset 1000 against
                    // range 1500 scrolls; offset 800 gives 1300 and does not.
                    int shownBottom = lvLiveRoom.computeVerticalScrollExtent() + lvLiveRoom.computeVerticalScrollOffset();
                    int range = lvLiveRoom.computeVerticalScrollRange();
                    if (shownBottom >= range) {
                        lvLiveRoom.scrollToPosition(mChatListAdapter.getItemCount() - 1);
                    }
                }
            }
        });
        // Polling is keyed by the equipment category id; myFinish stops it.
        PollingOpenApiUtil.getInstance().startPolling(alldata.getEquipment_category_id());

        // The player starts last, after labels and chat are ready; its handler messages begin the
        // session.
        initPlayer();
    }

    @OnClick({R.id.back, R.id.setting, R.id.ll_input, R.id.gearview, R.id.yuyin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.yuyin://语音
                if (!mediaPlayerOk) {
                    return;
                }
                // Toggles only when ClickUtils.isFastClick() returns true.
                if (ClickUtils.isFastClick()) {
                    // An empty tag means talk is off, so the press starts it. Otherwise talk stops
                    // and stream sound returns according to the "yuanvideo" preference.
                    if (TextUtils.isEmpty(yuyin.getTag().toString())) {
                        startVoiceTalk();
                    } else {
                        stopVoiceTalk();
                        if (SpUtil.getInstance().getBooleanValueNo("yuanvideo")) {
                            mEZPlayer.openSound();
                        } else {
                            mEZPlayer.closeSound();
                        }
                    }

                    setVibrator();
                }
                break;
            case R.id.gearview://挡位
                if (!mediaPlayerOk) {
                    return;
                }
                // The gear flips on each press, and the explicit command path in setData sends the
                // tag itself without touching the gauge.
                if ("gear1".equals(gearview.getTag().toString())) {
                    gearview.setTag("gear2");
                    gearview.setImageResource(R.mipmap.img28s);
                } else {
                    gearview.setTag("gear1");
                    gearview.setImageResource(R.mipmap.img28);
                }
                setData(gearview.getTag().toString());

                setVibrator();
                break;
            case R.id.ll_input://聊天输入框
                // After a message is sent, getData() asks the poller right away so the new line
                // shows without waiting for the next poll.
                new XPopup.Builder(this)
                        .isDestroyOnDismiss(true) //对于只使用一次的弹窗，建议设置这个
                        .autoOpenSoftInput(true)
                        .autoFocusEditText(true)
                        .hasNavigationBar(false)
                        .hasStatusBar(false)
                        .hasShadowBg(false)
                        .asCustom(new EditTextBottomPopup(this, alldata.getEquipment_category_id(), new EditTextBottomPopup.SelectListener() {
                            @Override
                            public void selectOK() {
                                PollingOpenApiUtil.getInstance().getData();
                            }
                        })).show();
                break;
            case R.id.setting://设置
                // The settings popup toggles the background track and the stream sound. Stream
                // sound opens only while voice talk is off, because talk runs with sound closed.
                new XPopup.Builder(this)
                        .isDestroyOnDismiss(true) //对于只使用一次的弹窗，建议设置这个
                        .autoOpenSoftInput(false)
                        .autoFocusEditText(false)
                        .hasNavigationBar(false)
                        .hasStatusBar(false)
                        .hasShadowBg(false)
                        .asCustom(new SheZhiPop(this, new SheZhiPop.SelectListener() {
                            @Override
                            public void setMusic(boolean isOk) {
                                if (isOk) {
                                    MusicServer.play(CarDetail.this, music);
                                } else {
                                    MusicServer.stop();
                                }

                            }

                            @Override
                            public void setVideo(boolean isOk) {
                                if (isOk) {
                                    if (TextUtils.isEmpty(yuyin.getTag().toString())) {
                                        mEZPlayer.openSound();
                                    }
                                } else {
                                    mEZPlayer.closeSound();
                                }
                            }
                        })).show();

                break;
            case R.id.back:
                // Back goes through the same leave confirmation as the hardware back key.
                showExitDialog();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if (mEZPlayer != null) {
            // Resumes the stream after onPause stopped it; controls stay locked until the next 102
            // message sets mediaPlayerOk.
            mEZPlayer.startRealPlay();
        }
        if (SpUtil.getInstance().getBooleanValue("beijingmusic")) {
            MusicServer.play(CarDetail.this, music);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The stop command must be sent before mediaPlayerOk is cleared, because setData returns
        // early once the flag is false.
        setData("stop");
        mediaPlayerOk = false;
        if (mEZPlayer != null) {
            mEZPlayer.stopRealPlay();
            // This calls the player directly, not stopVoiceTalk(), so yuyin keeps its "1" tag and
            // handleMessage restarts talk on the next success.
            mEZPlayer.stopVoiceTalk();
            mEZPlayer.closeSound();
        }
        if (SpUtil.getInstance().getBooleanValue("beijingmusic")) {
            MusicServer.stop();
        }
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy so the player and timers are released while the views are
        // still bound.
        myFinish();
        super.onDestroy();
    }

    private void setTime() {
        // Cancelling the old countdown lets the 9002 event restart it without two timers updating
        // the bar at once.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        final int alltime;
        if ("1".equals(alldata.getId())) {
            // For id "1" the session length is getTime() in whole seconds; a non-integer string
            // throws NumberFormatException.
            alltime = Integer.parseInt(alldata.getTime());
        } else {
            // For other products the length comes from the balance and getTime() combined through
            // Arith.mul, truncated to int.
            alltime = (int) Arith.mul(Double.parseDouble(UserUtil.getUserBean().getMoney()), Double.parseDouble(alldata.getTime()));
        }


        this.progress_bar.setMax(alltime);
        this.countDownTimer = new CountDownTimer(alltime * 1000, 1000) {
            public void onFinish() {

            }

            public void onTick(long j) {
                // Progress is the seconds elapsed. With alltime 300, a tick with 299000 ms left
                // sets 300 - 299 = 1. onFinish does nothing, so the session itself does not end
                // when the bar fills.
                progress_bar.setProgress((int) (alltime - j / 1000));
            }
        };
        this.countDownTimer.start();
    }

    /**
     * The guide is labelled "yindao" with alwaysShow false. Removing it, by finishing the pages or
     * tapping tvJump, stores "yindao" and runs the same start sequence as handleMessage's 102
     * branch.
     */
    private void initGuideView() {
        Builder builder = NewbieGuide.with(this).setLabel("yindao").alwaysShow(false).setOnGuideChangedListener(new OnGuideChangedListener() {
            @Override
            public void onShowed(Controller controller) {

            }

            @Override
            public void onRemoved(Controller controller) {
                SpUtil.getInstance().setBooleanValue("yindao", true);
                startMethod();
                setTime();
                setKouFei();
                showStart();
                playSound(R.raw.zhunbei, false);
            }
        });
        // setEverywhereCancelable(false) means only tvNext moves on and only tvJump ends early;
        // controller.remove() skips the remaining pages and triggers onRemoved.
        builder.addGuidePage(GuidePage.newInstance().addHighLight(zuoyouview, HighLight.Shape.ROUND_RECTANGLE, 16).setLayoutRes(R.layout.view_guide, R.id.tvNext).setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(View view, final Controller controller) {
                view.findViewById(R.id.tvJump).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        controller.remove();
                    }
                });
            }
        }).setEverywhereCancelable(false));
        // Second page: highlights the brake and forward button group.
        builder.addGuidePage(GuidePage.newInstance().addHighLight(shacheqianjinview, HighLight.Shape.ROUND_RECTANGLE, 16).setLayoutRes(R.layout.view_guide1, R.id.tvNext).setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(View view, final Controller controller) {
                view.findViewById(R.id.tvJump).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        controller.remove();
                    }
                });
            }
        }).setEverywhereCancelable(false));
        // Third page: highlights the gear button.
        builder.addGuidePage(GuidePage.newInstance().addHighLight(gearview, HighLight.Shape.ROUND_RECTANGLE, 16).setLayoutRes(R.layout.view_guide2, R.id.tvNext).setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(View view, final Controller controller) {
                view.findViewById(R.id.tvJump).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        controller.remove();
                    }
                });
            }
        }).setEverywhereCancelable(false));
        // Fourth page: highlights the voice button, whether or not the talkback config made it
        // visible.
        builder.addGuidePage(GuidePage.newInstance().addHighLight(yuyin, HighLight.Shape.ROUND_RECTANGLE, 16).setLayoutRes(R.layout.view_guide3, R.id.tvNext).setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(View view, final Controller controller) {
                view.findViewById(R.id.tvJump).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        controller.remove();
                    }
                });
            }
        }).setEverywhereCancelable(false));
        builder.show();
    }

    private void initPlayer() {
        // With no camera number there is nothing to play, so the screen closes with a retry toast
        // before any player exists.
        if (TextUtils.isEmpty(alldata.getCamera_number())) {
            ToastUtil.initToast("请稍后再试！");
            finish();
            return;
        }

        // If createPlayer returns null, the screen closes the same way.
        mEZPlayer = EZOpenSDK.getInstance().createPlayer(alldata.getCamera_number(), 1);
        if (mEZPlayer == null) {
            ToastUtil.initToast("请稍后再试！");
            finish();
            return;
        }

        // setVideoLevel runs on a separate thread and the stream is started without waiting for
        // it; a BaseException is caught and not reported.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    EZOpenSDK.getInstance().setVideoLevel(alldata.getCamera_number(), 1, AppConfigUtil.getInstance().getFrames());
                } catch (BaseException e) {
                }
            }
        }).start();

        LocalInfo.getInstance().setSoundOpen(true);
        mRealPlaySh = mRealPlaySv.getHolder();
        // Registering the callback lets surfaceCreated, surfaceChanged and surfaceDestroyed
        // re-bind the player as the surface comes and goes.
        mRealPlaySh.addCallback(this);
        // The Handler is built with this as its callback, so player status messages come to
        // handleMessage.
        mEZPlayer.setHandler(new Handler(this));
        mEZPlayer.setSurfaceHold(mRealPlaySh);

        // camera_code is passed to the player as the playback verify code before the stream
        // starts.
        mEZPlayer.setPlayVerifyCode(alldata.getCamera_code());
        mEZPlayer.startRealPlay();

    }

    /**
     * 开启语音
     */
    private void startVoiceTalk() {
        // Without a player nothing changes, including the tag.
        if (null == mEZPlayer) {
            return;
        }
        // On denial nothing changes, so the tag stays "" and the next press asks again.
        MyXXPermissions.with(this).permission(new String[]{Manifest.permission.RECORD_AUDIO}).title("申请音频权限用于音频对话").request(new PermissionListener() {
            @Override
            public void onGranted() {
                // 获取录音权限成功
                if (null != yuyin) {
                    yuyin.setImageResource(R.mipmap.img30s);
                    yuyin.setTag("1");
                }
                // Stream sound is closed before talk starts.
                mEZPlayer.closeSound();
                mEZPlayer.startVoiceTalk(true);
            }

            @Override
            public void onDenied(List<String> permissions) {
            }
        });
    }

    /**
     * 关闭语音
     */
    private void stopVoiceTalk() {
        // The tag and image are reset even when the player is null, so the button always reads as
        // off afterwards.
        if (null != yuyin) {
            yuyin.setImageResource(R.mipmap.img30);
            yuyin.setTag("");
        }
        if (null == mEZPlayer) {
            return;
        }
        mEZPlayer.stopVoiceTalk();
    }

    private boolean finished = false;

    /**
     * 退出页面
     */
    private void myFinish() {
        // Tells the server the car is released, then stops polling, talk, player, timers, gauge
        // animation and sound effects. The quit result is not checked. Only the first call runs:
        // a fatal player error calls it before finish(), and onDestroy calls it again.
        if (finished) {
            return;
        }
        // The flag is set before any work, so a second call, even while the quit request is still
        // pending, returns at once.
        finished = true;
        Map<String, String> map = new HashMap<>();
        map.put("equipment_product_id", alldata.getId());
        // The release request is posted without waiting for it before local teardown continues.
        HttpClient.getInstance().posts("/api/equipment/Product/quit", map, new TradeHttpCallback<JsonBean<Object>>() {
            @Override
            public void onSuccess(JsonBean<Object> bean) {
            }
        });

        PollingOpenApiUtil.getInstance().stopPolling();
        stopVoiceTalk();
        if (null != mEZPlayer) {
            mEZPlayer.stopLocalRecord();
            mEZPlayer.stopRealPlay();
            mEZPlayer.release();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Cancelling the Timer stops the per-second task, so it charges and counts no more;
        // timerTask is only dropped as a reference afterwards.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (timerTask != null) {
            timerTask = null;
        }

        if (mDashboardView != null) {
            mDashboardView.closeAnimation();
        }
        // Stops and releases any looping control sound still playing.
        stopSound();
    }

    /**
     * Cancels any earlier Timer first so repeated starts never run two counters.
     */
    private void startMethod() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask = null;
        }

        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread: it counts the second and checks charging there, and
                // only the label update is posted to the UI thread.
                elapsedSeconds++;
                setKouFei();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        time.setText("用时：" + AllUtils.convertSecondsToTime(elapsedSeconds));
                    }
                });
            }
        };
        timer = new Timer();
        // 每1000毫秒执行一次
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * canDeduct allows only one deduction request in flight and is set back in onFinish. koufeitime
     * starts at 0, so the first call charges at once.
     */
    boolean canDeduct = true;
    /**
     * Counts ticks left until the next charge. With getTime() "60", a success sets it to 60, the
     * next 59 ticks return early at 59 down to 1, and the 60th tick reaches 0 and charges, so
     * there is one charge per 60 seconds of the timer.
     */
    int koufeitime = 0;

    /**
     * 设置扣费
     */
    private void setKouFei() {
        koufeitime--;
        // Values of zero or below fall through, so a missed or failed charge is retried on every
        // following tick.
        if (koufeitime > 0) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        // The popup set on a code 2 refusal resets koufeitime, so the user has one full interval
        // to top up. Event 9002 dismisses and clears the popup so that charging continues; if it
        // is still showing when the interval ends, the activity finishes.
        if (noMoneyPopup != null) {
            if (noMoneyPopup.isShow()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.initToast("检测到您长时间欠费，已退出房间！");
                        finish();
                    }
                });
                return;
            }
        }
        // While a request is in flight, ticks that fall due are skipped instead of queued.
        if (!canDeduct) {
            return;
        }

        canDeduct = false;
        Map<String, String> map = new HashMap<>();
        map.put("equipment_product_id", alldata.getId());
        // Each charge posts a fixed money value of "1".
        map.put("money", "1");
        HttpClient.getInstance().posts("/api/equipment/Product/deduction", map, new TradeHttpCallback<JsonBean<Object>>() {
            @Override
            public void onSuccess(JsonBean<Object> bean) {

                // The interval resets only on success or a code 2 refusal; any other error leaves
                // koufeitime at or below zero, so the next tick tries again once onFinish clears
                // the in-flight guard.
                koufeitime = Integer.parseInt(alldata.getTime());

                // Refreshes the cached user so the balance reflects the charge.
                HttpClient.getInstance().posts("/api/user/info", null, new TradeHttpCallback<JsonBean<UserBean>>() {
                    @Override
                    public void onSuccess(JsonBean<UserBean> bean) {
                        if (bean != null && bean.getData() != null) {
                            UserUtil.setUserBeans(bean.getData());
                        }
                    }
                });
            }

            @Override
            public void onError(Response<JsonBean<Object>> response) {
                // The error body is taken from the exception message and parsed as a JsonBean.
                // Code 2 opens the no-money popup, code 3 ends the session, other codes do
                // nothing, and parse errors are caught and printed.
                String body = ((Exception) response.getException()).getMessage();
                if (!TextUtils.isEmpty(body)) {
                    try {
                        JsonBean item = new Gson().fromJson(body, new TypeToken<JsonBean>() {
                        }.getType());
                        if (item != null) {
                            if (2 == item.getCode()) {
                                koufeitime = Integer.parseInt(alldata.getTime());
                                // Touching outside and pressing back are both disabled, so the
                                // popup closes only by recharging or by leaving.
                                noMoneyPopup = (NoMoneyPopup) new XPopup.Builder(CarDetail.this)
                                        .isDestroyOnDismiss(true) //对于只使用一次的弹窗，建议设置这个
                                        .dismissOnTouchOutside(false)
                                        .dismissOnBackPressed(false)
                                        .hasNavigationBar(false)
                                        .hasStatusBar(false)
                                        //默认背景阴影
                                        .hasShadowBg(false)
                                        .asCustom(new NoMoneyPopup(CarDetail.this, "温馨提示", "当前余额不足，赶快去充值吧~", "退出驾驶", "立即充值", new NoMoneyPopup.SelectListener() {
                                            @Override
                                            public void selectOK() {
                                                // Opening the recharge screen pauses this one, and
                                                // onPause sends "stop" to the car.
                                                ChongZhi.launch(CarDetail.this);
                                            }

                                            @Override
                                            public void clearOK() {
                                                finish();
                                            }
                                        }));
                                noMoneyPopup.show();
                            } else if (3 == item.getCode()) {
                                ToastUtil.initToast("教练车培训已结束！");
                                finish();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or error, reopening the guard for the next due charge.
                canDeduct = true;
            }
        });
    }

    /**
     * 播放音效
     */
    private MediaPlayer mediaPlayer;

    /**
     * Plays nothing unless the "caozoumusic" preference is on. Stopping the previous sound first
     * means at most one effect plays at a time.
     */
    private void playSound(int soundResourceId, boolean isLooping) {
        if (!SpUtil.getInstance().getBooleanValue("caozoumusic")) {
            return;
        }

        try {
            stopSound();
            // MediaPlayer.create returns null on failure; the following call then throws, and the
            // catch absorbs it so no sound plays.
            mediaPlayer = MediaPlayer.create(getApplicationContext(), soundResourceId);
            mediaPlayer.setVolume(1.0f, 1.0f); // 音量最大
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // A one-shot sound releases itself when it ends; a looping sound never
                    // completes and runs until the next playSound or stopSound.
                    stopSound();
                }
            });

            mediaPlayer.setLooping(isLooping);
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nulling the field makes repeat calls do nothing.
     */
    private void stopSound() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * 震动
     */
    private void setVibrator() {
        // A single 200 ms pulse, using VibrationEffect on API 26 and above and the older call
        // below that; devices without a vibrator skip it.
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (vibrator.hasVibrator()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                VibrationEffect vibe = VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE);
                vibrator.vibrate(vibe);
            } else {
                vibrator.vibrate(200);
            }
        }
    }

    /**
     * Holds the start banner: transparent after initView, opaque when anim1 starts, and GONE 1200
     * ms after the wobble ends.
     */
    @BindView(R.id.wawaview)
    RelativeLayout wawaview;

    private void showStart() {

        // Relative to its own height, the text starts 4 heights below its place and slides up to
        // rest.
        TranslateAnimation anim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 4.0f, TranslateAnimation.RELATIVE_TO_SELF, 0);
        anim.setDuration(800);
        anim.setFillAfter(true);


        final AlphaAnimation alpha = new AlphaAnimation(0, 1);
        alpha.setDuration(300);

        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(anim);
        animationSet.addAnimation(alpha);
        // AnimationSet.setDuration applies to its children, so the 800 ms slide and 300 ms fade
        // here both run for 700 ms.
        animationSet.setDuration(700);
        animationSet.setFillAfter(true);
        donghuawawaimg1.startAnimation(animationSet);

        final AlphaAnimation alpha1 = new AlphaAnimation(0, 1);
        alpha1.setDuration(300);

        // The image starts 3 of its heights above its place and slides down; its set also forces
        // 700 ms.
        final TranslateAnimation anim1 = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -3.0f, TranslateAnimation.RELATIVE_TO_SELF, 0);
        anim1.setDuration(600);
        anim1.setFillAfter(true);
        anim1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                wawaview.setAlpha(1f);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // With CycleInterpolator(2), the angle follows 15 times a sine of two full cycles,
                // so the image rocks between -15 and +15 degrees around its centre. One repeat
                // makes two 500 ms runs.
                Animation rotateAnimation = new RotateAnimation(0, 15, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                // 设置插值器为正弦循环插值器
                rotateAnimation.setInterpolator(new CycleInterpolator(2f));
                // 设置重复次数为 1 次（一个来回）
                rotateAnimation.setRepeatCount(1);
                // 设置一次动画持续时间为 500 毫秒
                rotateAnimation.setDuration(500);
                // 动画结束后不保持结束时的状态
                rotateAnimation.setFillAfter(false);

                rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Clearing the animations drops the fillAfter poses before the banner is
                        // hidden.
                        donghuawawaimg.clearAnimation();
                        donghuawawaimg1.clearAnimation();

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                wawaview.setVisibility(View.GONE);
                            }
                        }, 1200L);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                donghuawawaimg.startAnimation(rotateAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        AnimationSet animationSet1 = new AnimationSet(false);
        animationSet1.addAnimation(anim1);
        animationSet1.addAnimation(alpha1);
        animationSet1.setDuration(700);
        animationSet1.setFillAfter(true);
        donghuawawaimg.startAnimation(animationSet1);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and sent to the leave confirmation, so the session never closes
        // without confirming.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true; // 表示事件已处理
        }
        return super.onKeyDown(keyCode, event); // 传递给父类处理
    }

    @Override
    public void onBackPressed() {
        // Also routed to the confirmation, so there is no direct finish here either.
        showExitDialog();
    }

    private void showExitDialog() {
        // Skipped while finishing, so a leave popup cannot open over a closing screen.
        if (isFinishing()) {
            return;
        }
        new XPopup.Builder(CarDetail.this)
                .hasNavigationBar(false)
                .hasStatusBar(false)
                .hasShadowBg(false)
                .asCustom(new DescPopup(CarDetail.this, "温馨提示", "当前正在驾驶中，您确定要离开房间吗？", "取消", "离开", new DescPopup.SelectListener() {
                    @Override
                    public void selectOK() {
                        // finish() leads to onDestroy, which runs myFinish to release the car and
                        // player.
                        finish();
                    }

                    @Override
                    public void clearOK() {

                    }
                }))
                .show();
    }

    /**
     * Set true on message 102 and false in onPause. setData and every touch and voice and gear
     * handler check it.
     */
    private boolean mediaPlayerOk = false;

    @Override
    public boolean handleMessage(Message msg) {
        // Once finishing, messages are ignored. Returning false in every case leaves the message
        // to any other handling.
        if (isFinishing()) {
            return false;
        }
        switch (msg.what) {
            case 102://成功
                mediaPlayerOk = true;
                // If talk was on before a pause, its tag is still "1", so talk resumes; otherwise
                // stream sound follows the "yuanvideo" preference.
                if (!TextUtils.isEmpty(yuyin.getTag().toString())) {
                    mEZPlayer.closeSound();
                    mEZPlayer.startVoiceTalk(true);
                } else {
                    if (SpUtil.getInstance().getBooleanValueNo("yuanvideo")) {
                        mEZPlayer.openSound();
                    } else {
                        mEZPlayer.stopVoiceTalk();
                        mEZPlayer.closeSound();
                    }
                }
                // The empty time label makes setup run only on the first success; later 102
                // messages after a resume only restore sound and controls.
                if (TextUtils.isEmpty(time.getText().toString())) {
                    jiazai.setVisibility(View.GONE);
                    time.setText("用时：00:00:00");

                    // The guide runs until "yindao" is stored; afterwards the session starts
                    // directly.
                    if (!SpUtil.getInstance().getBooleanValueNo("yindao")) {
                        initGuideView();
                    } else {
                        startMethod();
                        setTime();
                        setKouFei();
                        showStart();
                        playSound(R.raw.zhunbei, false);
                    }
                }
                break;
            case 103://失败
                // Each listed error code shows its toast, then runs myFinish and finish; 400902
                // also logs out of the SDK first. Codes not listed are only logged, and the screen
                // stays open.
                ErrorInfo errorInfo = (ErrorInfo) msg.obj;
                int code = errorInfo.errorCode;
                if (400902 == code) {
                    //登出
                    EZOpenSDK.getInstance().logout();
                    myFinish();
                    finish();
                } else if (400901 == code) { //设备不在线
                    ToastUtil.initToast("设备不在线或充电中！");
                    myFinish();
                    finish();
                } else if (390034 == code || 400034 == code || 390037 == code) {
                    ToastUtil.initToast("网络条件差，连接已掉线！");
                    myFinish();
                    finish();
                } else if (395452 == code) {
                    ToastUtil.initToast("设备连接失败，请稍后再试！");
                    myFinish();
                    finish();
                }
                Log.i("zmh123", code + "--" + errorInfo.moduleCode + "--" + errorInfo.description + "--" + errorInfo.sulution);
                break;
        }
        return false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The new holder is bound and the stream restarted whenever the surface is recreated, for
        // example after returning to the screen.
        if (null != mEZPlayer) {
            mEZPlayer.setSurfaceHold(holder);
        }
        mRealPlaySh = holder;
        mEZPlayer.startRealPlay();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (null != mEZPlayer) {
            mEZPlayer.setSurfaceHold(holder);
        }
        mRealPlaySh = holder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The player is detached before the surface goes away; surfaceCreated binds it again.
        if (null != mEZPlayer) {
            mEZPlayer.setSurfaceHold(null);
        }
        mRealPlaySh = null;
    }

    /**
     * Cancelling the pending carCommand request first means the newest input replaces one that has
     * not yet been sent.
     */
    private void setData(String command) {
        if (!mediaPlayerOk) {
            return;
        }
        HttpClient.getInstance().cancel("/api/equipment/Product/carCommand");

        Map<String, String> map = new HashMap<>();
        map.put("equipment_product_id", alldata.getId());
        // An explicit command, here only a gear tag, is sent as it is and the gauge is not
        // touched.
        if (!TextUtils.isEmpty(command)) {
            map.put("control", command);
        } else {
            // Forward wins over brake, and left wins over right. qianjin with you gives
            // "forward_right"; shache with zuo gives "backward_left"; shache alone gives
            // "backward"; zuo or you alone gives "forward_left" or "forward_right"; no tags gives
            // "stop".
            if (TextUtils.isEmpty(qianjin.getTag().toString())) {
                if (TextUtils.isEmpty(shache.getTag().toString())) {
                    if (TextUtils.isEmpty(zuo.getTag().toString())) {
                        if (TextUtils.isEmpty(you.getTag().toString())) {
                            map.put("control", "stop");
                        } else {
                            map.put("control", "forward_right");
                        }
                    } else {
                        map.put("control", "forward_left");
                    }
                } else {
                    if (!TextUtils.isEmpty(zuo.getTag().toString())) {
                        map.put("control", "backward_left");
                    } else {
                        if (!TextUtils.isEmpty(you.getTag().toString())) {
                            map.put("control", "backward_right");
                        } else {
                            map.put("control", "backward");
                        }
                    }
                }
            } else {
                if (TextUtils.isEmpty(zuo.getTag().toString())) {
                    if (TextUtils.isEmpty(you.getTag().toString())) {
                        map.put("control", "forward");
                    } else {
                        map.put("control", "forward_right");
                    }
                } else {
                    map.put("control", "forward_left");
                }
            }

            // The gauge only reflects moving or stopped: every movement command shows 180.
            if ("stop".equals(map.get("control"))) {
                mDashboardView.clear();
            } else {
                mDashboardView.udDataSpeed(180);
            }
        }


        HttpClient.getInstance().posts("/api/equipment/Product/carCommand", map, new TradeHttpCallback<JsonBean<Object>>() {
            @Override
            public void onSuccess(JsonBean<Object> bean) {
            }

            @Override
            public void onError(Response<JsonBean<Object>> response) {
                super.onError(response);

                // If the post fails while no button is held, a plain "stop" is sent so the car
                // does not keep its last movement.
                if (TextUtils.isEmpty(qianjin.getTag().toString()) && TextUtils.isEmpty(shache.getTag().toString()) && TextUtils.isEmpty(zuo.getTag().toString()) && TextUtils.isEmpty(you.getTag().toString())) {
                    Map<String, String> map = new HashMap<>();
                    map.put("equipment_product_id", alldata.getId());
                    map.put("control", "stop");
                    HttpClient.getInstance().posts("/api/equipment/Product/carCommand", map, new TradeHttpCallback<JsonBean<Object>>() {
                        @Override
                        public void onSuccess(JsonBean<Object> bean) {
                        }
                    });
                }
            }
        });

        // Every setData call also schedules a check 1600 ms later that sends "stop" if no button
        // is still held, covering a release command that never took effect. A held button
        // suppresses it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(qianjin.getTag().toString()) && TextUtils.isEmpty(shache.getTag().toString()) && TextUtils.isEmpty(zuo.getTag().toString()) && TextUtils.isEmpty(you.getTag().toString())) {
                    Map<String, String> map = new HashMap<>();
                    map.put("equipment_product_id", alldata.getId());
                    map.put("control", "stop");
                    HttpClient.getInstance().posts("/api/equipment/Product/carCommand", map, new TradeHttpCallback<JsonBean<Object>>() {
                        @Override
                        public void onSuccess(JsonBean<Object> bean) {
                        }
                    });
                }
            }
        }, 1600L);
    }

}
