/*
 * Shows and hides a view with short animations. expandDesc slides the view down 30dp into its
 * resting place over 600 ms and, one second after the slide ends, fades it out through collapse.
 * expand fades a view in from 0.1 alpha over 300 ms, and collapse fades it to 0.1 alpha and then
 * marks it GONE. The visibility checks at the top of each method make a call a no-op when the view
 * is already in the target state.
 */
package come.best.my.shijingkuangbiao.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import come.best.my.common.utils.AllUtils;
import come.best.my.shijingkuangbiao.AppContext;

/**
 * @对象描述：动画
 */
public class AnimationUtils {


    /**
     * Does nothing if the view is already VISIBLE; the view is made visible only when the slide
     * starts, so it appears already offset 30dp above its final position.
     */
    public static void expandDesc(final View v) {
        if (v.getVisibility() == View.VISIBLE) {
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, "translationY", -AllUtils.dip2px(AppContext.getInstance(), 30), 0f);// 属性动画
        animator.setDuration(600);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The Handler binds to the looper of the thread running this callback; one second
                // later collapse fades the view out unless it is already GONE.
                new Handler().postDelayed(new Runnable() {        //使用handler的postDelayed实现延时收起
                    public void run() {
                        collapse(v);
                    }
                }, 1000);  //延时1秒
            }
        });
        animator.start();
    }

    public static void expand(final View v) {
        if (v.getVisibility() == View.VISIBLE) {
            return;
        }
        // The fade starts at 0.1 rather than 0, and the view is set VISIBLE in onAnimationStart so
        // the first frame can be seen.
        AlphaAnimation alpha = new AlphaAnimation(0.1f, 1f);
        alpha.setDuration(300);              //渐显    完成  时间  0.3秒
        alpha.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                v.clearAnimation();
            }
        });
        v.startAnimation(alpha);
        alpha.start();
    }

    /**
     * Only GONE counts as hidden here, so an INVISIBLE view still runs the fade and ends up GONE.
     */
    public static void collapse(final View v) {
        if (v.getVisibility() == View.GONE) {
            return;
        }
        AlphaAnimation alpha = new AlphaAnimation(1f, 0.1f);
        alpha.setDuration(300);              //渐隐    完成  时间  0.3秒
        alpha.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation arg0) {
                // The view is marked GONE before the animation is cleared, so it stays hidden
                // rather than showing at full opacity once the fade ends at 0.1.
                v.setVisibility(View.GONE);
                v.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }
        });
        v.startAnimation(alpha);
    }
}
