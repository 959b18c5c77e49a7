/*
 * Template for screens. onCreate runs a fixed sequence, and subclasses fill in the steps through
 * getLayoutId, initView and initData plus the boolean hooks isNeedLogin, isEyes and useEventBus.
 * Event bus registration made in onCreate is undone in onDestroy. Events arrive on the main thread
 * through onMessageEvent and are passed to onEventComing. The hooks are read during onCreate, so
 * their answers must not depend on state set in initView.
 */
package come.best.my.common.base;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;

import come.best.my.common.ActivityRouter;
import come.best.my.common.bean.MessageEvent;
import come.best.my.common.utils.UserUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the app's screens. onCreate: login check, layout, view binding, status bar, event bus,
 * then initView and initData.
 */
public abstract class BaseActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A screen that needs a login sends a logged-out user to Login and closes itself.
        if (isNeedLogin() && !UserUtil.isLogin()) {
            ActivityRouter.toPoint(this, "come.best.my.shijingkuangbiao.activity.Login");
            finish();
            // Returning here skips setContentView and binding, so initView and initData never run
            // for a redirected screen; onDestroy still runs and finds nothing registered.
            return;
        }
        setContentView(getLayoutId());
        // Binding has to come after setContentView, because ButterKnife looks the views up in the
        // inflated layout.
        ButterKnife.bind(this);
        if (isEyes()) {
            // Transparent status bar with dark icons; the layout draws under it.
            ImmersionBar.with(this)
                    .transparentStatusBar()
                    .statusBarDarkFont(true)
                    .init();
        }
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
        initView(savedInstanceState, getIntent().getExtras());
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded with isRegistered because registration only happened when useEventBus was true
        // and the login check passed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    protected abstract int getLayoutId();

    /**
     * @param extras the extras of the starting Intent, null when it had none
     */
    protected abstract void initView(Bundle savedInstanceState, Bundle extras);

    protected abstract void initData();

    /**
     * false for screens that set up the status bar themselves.
     */
    protected boolean isEyes() {
        return true;
    }

    /**
     * false for screens a logged-out user may open.
     */
    protected boolean isNeedLogin() {
        return true;
    }

    /**
     * Whether a user is logged in now.
     */
    protected boolean isLogined() {
        return UserUtil.isLogin();
    }

    /**
     * true to receive MessageEvents in onEventComing while the screen lives.
     */
    protected boolean useEventBus() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Null events are dropped before subclasses see them.
        if (event != null) {
            onEventComing(event);
        }
    }

    protected void onEventComing(MessageEvent event) {
    }
}
