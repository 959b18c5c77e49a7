/*
 * Hosts the app's four main pages in a view pager and keeps a bottom tab bar in step with the page
 * on screen. initData fills the pager with home, quan, chongzhi and my fragments at positions 0 to
 * 3. Tab taps choose a page, and each page change restyles the tabs. When the activity resumes or
 * receives event code 9002 with a user logged in, it fetches that user's info and pushes it into
 * the fragments at positions 1, 2 and 3. A second back press within two seconds of the first ends
 * the process.
 */
package come.best.my.shijingkuangbiao.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import come.best.my.common.base.BaseActivity;
import come.best.my.common.bean.MessageEvent;
import come.best.my.common.bean.UserBean;
import come.best.my.common.http.HttpClient;
import come.best.my.common.http.JsonBean;
import come.best.my.common.http.TradeHttpCallback;
import come.best.my.common.utils.ToastUtil;
import come.best.my.common.utils.UserUtil;
import come.best.my.common.utils.keyboard.SoftKeyboardUtils;
import come.best.my.common.widget.MyViewPager;
import come.best.my.shijingkuangbiao.R;
import come.best.my.shijingkuangbiao.adapter.BaseFragmentPagerAdapter;
import come.best.my.shijingkuangbiao.fragment.ChongZhiFragment;
import come.best.my.shijingkuangbiao.fragment.HomeFragment;
import come.best.my.shijingkuangbiao.fragment.MyFragment;
import come.best.my.shijingkuangbiao.fragment.QuanFragment;
import come.best.my.shijingkuangbiao.update.UpDataUtil;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity {

    @BindView(R.id.menuimg)
    ImageView menuimg;
    @BindView(R.id.menutext)
    TextView menutext;
    @BindView(R.id.menuimg1)
    ImageView menuimg1;
    @BindView(R.id.menutext1)
    TextView menutext1;
    @BindView(R.id.menuimg2)
    ImageView menuimg2;
    @BindView(R.id.menutext2)
    TextView menutext2;
    @BindView(R.id.viewPager)
    MyViewPager mViewPager;
    @BindView(R.id.saishiimg1)
    ImageView saishiimg1;
    @BindView(R.id.saishitext1)
    TextView saishitext1;
    /**
     * Fragments sit at fixed positions 0 to 3 as inserted in initData; getData and setChioceItem
     * cast getItem results by position, so reordering those inserts breaks the casts.
     */
    BaseFragmentPagerAdapter viewPagerAdapter;

    @Override
    protected void onEventComing(MessageEvent event) {
        super.onEventComing(event);
        // Only code 9002 is handled here; every other code reaches the base class alone.
        switch (event.getCode()) {
            case 9002:
                getData();
                break;
        }
    }

    @Override
    protected boolean isNeedLogin() {
        return false;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
        // ADJUST_NOTHING keeps the window from resizing or panning when the soft keyboard opens,
        // so the bottom tab bar does not move.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    @Override
    protected void initData() {


        viewPagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(viewPagerAdapter);
        viewPagerAdapter.insertFragment(0, HomeFragment.newInstance());
        viewPagerAdapter.insertFragment(1, QuanFragment.newInstance());
        viewPagerAdapter.insertFragment(2, ChongZhiFragment.newInstance(false));
        viewPagerAdapter.insertFragment(3, MyFragment.newInstance());
        // Setting the offscreen limit to the page count (4) keeps every page attached instead of
        // recreating neighbours as the user swipes.
        mViewPager.setOffscreenPageLimit(viewPagerAdapter.getCount());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only page selection matters here; the scroll callbacks are left empty.
                setChioceItem(position);
            }

        });

        // The notice callback is empty, so whatever checkApp reports through it is ignored here.
        UpDataUtil.getInstance().checkApp(false,new UpDataUtil.OnNoticeListener() {
            @Override
            public void setListener(String  notice) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // User info is refetched on every return to the screen, so changes made elsewhere show up
        // without a restart.
        getData();
    }

    public void getData() {
        // No request is sent without a login, and the fragments keep whatever they last showed.
        if (!UserUtil.isLogin()) {
            return;
        }
        HttpClient.getInstance().posts("/api/user/info", null, new TradeHttpCallback<JsonBean<UserBean>>() {
            @Override
            public void onSuccess(JsonBean<UserBean> data) {
                // A null body or null data leaves the stored user and all fragments untouched.
                if (data != null && data.getData() != null) {
                    UserUtil.setUserBeans(data.getData());
                    // The casts rely on the insert order in initData: position 1 is QuanFragment,
                    // 2 is ChongZhiFragment and 3 is MyFragment.
                    QuanFragment quanFragment = (QuanFragment) viewPagerAdapter.getItem(1);
                    if (quanFragment != null) {
                        quanFragment.setFaBu();
                    }
                    ChongZhiFragment chongZhiFragment = (ChongZhiFragment) viewPagerAdapter.getItem(2);
                    if (chongZhiFragment != null) {
                        chongZhiFragment.setUserInfo(data.getData());
                    }
                    MyFragment myFragment = (MyFragment) viewPagerAdapter.getItem(3);
                    if (myFragment != null) {
                        myFragment.setUserInfo(data.getData());
                    }
                }
            }

        });
    }

    @OnClick({R.id.menu, R.id.menu1, R.id.menu2, R.id.saishi})
    public void onClick(View view) {
        // Tab ids do not map to pages in order: menu opens page 0, saishi page 1, menu1 page 2 and
        // menu2 page 3; the page-change listener then restyles the tabs.
        switch (view.getId()) {
            case R.id.menu:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.menu1:
                mViewPager.setCurrentItem(2);
                break;
            case R.id.menu2:
                mViewPager.setCurrentItem(3);
                break;
            case R.id.saishi:
                mViewPager.setCurrentItem(1);
                break;
        }
    }

    public MyViewPager getViewPager() {
        return mViewPager;
    }

    /**
     * 根据选中的页面更新底部菜单状态
     */
    private void setChioceItem(int position) {
        // Hides the keyboard first so it does not stay open over the page being shown.
        SoftKeyboardUtils.hideSoftInput(this);
        // All four tabs are reset to the gray unselected icon and normal typeface, then the switch
        // highlights one; for example, position 2 gives menuimg1 and menutext1 the selected icon,
        // "#222222" and bold.
        menuimg.setImageResource(R.mipmap.menu1s);
        menutext.setTextColor(Color.parseColor("#9f9f9f"));
        menutext.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        menuimg1.setImageResource(R.mipmap.menu2s);
        menutext1.setTextColor(Color.parseColor("#9f9f9f"));
        menutext1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        menuimg2.setImageResource(R.mipmap.menu3s);
        menutext2.setTextColor(Color.parseColor("#9f9f9f"));
        menutext2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        saishiimg1.setImageResource(R.mipmap.quans);
        saishitext1.setTextColor(Color.parseColor("#9f9f9f"));
        saishitext1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        // A position outside 0 to 3 leaves every tab in the unselected style.
        switch (position) {
            case 0: {
                // The home page is also asked to refresh each time it is selected; the instanceof
                // test guards the cast.
                if (viewPagerAdapter.getItem(0) instanceof HomeFragment) {
                    HomeFragment homeFragment = (HomeFragment) viewPagerAdapter.getItem(0);
                    if (homeFragment != null) {
                        homeFragment.setRefresh();
                    }
                }
                donghua(menuimg);
                menuimg.setImageResource(R.mipmap.menu1);
                menutext.setTextColor(Color.parseColor("#222222"));
                menutext.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            break;
            case 1: {
                donghua(saishiimg1);
                saishiimg1.setImageResource(R.mipmap.quan);
                saishitext1.setTextColor(Color.parseColor("#222222"));
                saishitext1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            break;
            case 2: {
                donghua(menuimg1);
                menuimg1.setImageResource(R.mipmap.menu2);
                menutext1.setTextColor(Color.parseColor("#222222"));
                menutext1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            break;
            case 3: {
                donghua(menuimg2);
                menuimg2.setImageResource(R.mipmap.menu3);
                menutext2.setTextColor(Color.parseColor("#222222"));
                menutext2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            break;
        }
    }

    private void donghua(final ImageView menu) {
        // Pops the icon from half size to full size on both axes at once over 150 ms.
        ObjectAnimator aniX = ObjectAnimator.ofFloat(menu, "scaleX", 0.5f, 1);
        ObjectAnimator aniY = ObjectAnimator.ofFloat(menu, "scaleY", 0.5f, 1);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(aniX)
                .with(aniY);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                menu.clearAnimation();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Makes the icon visible at the start, in case it was hidden.
                menu.setVisibility(View.VISIBLE);
            }
        });
        animatorSet.setDuration(150);
        animatorSet.start();
    }

    /**
     * True for 2000 ms after a first back press; a press while it is true exits.
     */
    boolean mBackKeyPressed = false;

    @Override
    public void onBackPressed() {
        if (!mBackKeyPressed) {
            ToastUtil.initToast("再按一次退出程序");
            mBackKeyPressed = true;
            // The Timer resets the flag on its own background thread, not on the main thread, and
            // then ends that thread.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mBackKeyPressed = false;
                    timer.cancel();
                }
            }, 2000);
        } else {
            // System.exit(0) ends the whole process at once, not only this activity.
            System.exit(0);
        }
    }

}
