/*
 * Exercises the main screen and the launch paths that lead to it: bottom-menu switching, the user
 * refresh on resume, the update popup's download and install, and AppStart's refuse, consent, skip
 * and splash-ad branches. launchMain reaches main the way a later launch does: it clears the
 * consent flag, sets up AppStart and builds MainActivity from the intent AppStart started.
 * assertMainStarted takes that intent off the queue and fails unless it targets MainActivity, so
 * each call consumes exactly one start.
 */
package come.best.my.shijingkuangbiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.google.gson.Gson;

import come.best.my.common.bean.AppConfigBean;
import come.best.my.common.bean.AppConfigUtil;
import come.best.my.common.http.HttpClient;
import come.best.my.common.http.JsonBean;
import come.best.my.common.http.TradeHttpCallback;
import come.best.my.common.utils.FileUtilMy;
import come.best.my.common.utils.SpUtil;
import come.best.my.shijingkuangbiao.activity.AppStart;
import come.best.my.shijingkuangbiao.activity.MainActivity;
import come.best.my.shijingkuangbiao.utils.HttpUtil;

import java.io.File;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J2: the main screen (tabs, bottom menu, user refresh, update popup), and J1's other launch branches. */
public class MainScreenTest extends AppTestBase {
    /**
     * Opaque ARGB text colours for a selected and an unselected bottom-menu label.
     */
    private static final int SELECTED = 0xFF222222;
    private static final int NORMAL = 0xFF9F9F9F;

    @Test
    public void bottomMenuSwitchesPagesAndResumeRefreshesTheUser() {
        String oldName = loginNewUser().getNickname();
        ActivityController<MainActivity> controller = launchMain();
        MainActivity main = controller.get();
        // Each row holds a menu button, the pager page it must select and its label; the last row
        // returns to page 0, so the loop ends back on the first tab.
        int[][] taps = {{R.id.saishi, 1, R.id.saishitext1}, {R.id.menu1, 2, R.id.menutext1},
                {R.id.menu2, 3, R.id.menutext2}, {R.id.menu, 0, R.id.menutext}};
        for (int[] tap : taps) {
            main.findViewById(tap[0]).performClick();
            settle();
            assertEquals(tap[1], main.getViewPager().getCurrentItem());
            assertEquals(SELECTED, ((TextView) main.findViewById(tap[2])).getCurrentTextColor());
        }
        // After the loop, menu2's label has gone back to normal, so selecting a tab deselects the
        // previous one.
        assertEquals(NORMAL, ((TextView) main.findViewById(R.id.menutext2)).getCurrentTextColor());

        TextView username = main.findViewById(R.id.username);
        assertEquals(oldName, username.getText().toString());
        // nanoTime modulo 10000 gives a suffix from 0 to 9999, so the new name will almost always
        // differ from the old one.
        String newName = "新名" + System.nanoTime() % 10000;
        boolean[] saved = new boolean[1];
        // The profile is changed through HttpClient directly, not through the screen, so the label
        // has nothing to update it yet.
        HttpClient.getInstance().posts(HttpUtil.userprofile, Collections.singletonMap("nickname", newName), new TradeHttpCallback<JsonBean<Object>>() {
            @Override
            public void onSuccess(JsonBean<Object> bean) {
                saved[0] = true;
            }
        });
        waitFor("profile saved", () -> saved[0]);
        // Saving alone leaves the label unchanged; only the pause and resume below refresh it.
        assertEquals(oldName, username.getText().toString());
        controller.pause().resume();
        settle();
        assertEquals(newName, username.getText().toString());
    }

    @Test
    public void updateCheckOffersTheApkOnceADayDownloadsAndInstallsIt() throws Exception {
        MainActivity main = launchMain().get();
        TextView ok = main.findViewById(R.id.tv_ok);
        assertNotNull("update popup", ok);
        // The popup root sits two levels above the OK button.
        View popup = (View) ok.getParent().getParent();
        assertEquals("是否升级到3.4.6版本？", shown(popup, R.id.title));
        assertEquals(View.VISIBLE, popup.findViewById(R.id.tv_quxiao).getVisibility());
        assertEquals("立即更新", ok.getText().toString());

        ok.performClick();
        // The button text changes to its install label only after the download completes, which is
        // what the test waits for.
        waitFor("the download", () -> "立即安装".equals(ok.getText().toString()));
        settle();
        assertTrue(new File(FileUtilMy.APKPATH, "app-3.4.6.apk").exists());
        ok.performClick();
        // The install intent is a VIEW of the APK type served through the app's FileProvider
        // authority.
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("come.best.my.shijingkuangbiao.fileprovider", install.getData().getAuthority());

        // "Later" closes it; the same version is not offered again on the same day.
        popup.findViewById(R.id.tv_quxiao).performClick();
        settle();
        assertNull(main.findViewById(R.id.tv_ok));
        // A second launch offers no popup, so declining has been recorded for this version and
        // day.
        assertNull(launchMain().get().findViewById(R.id.tv_ok));
    }

    @Test
    public void launchRefusedAgreedThenSkippedAndSplashAdPathReachMain() {
        // Refusing consent finishes AppStart without starting any activity.
        AppStart refused = Robolectric.buildActivity(AppStart.class).setup().get();
        settle();
        refused.findViewById(R.id.butongyi).performClick();
        settle();
        assertTrue(refused.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        AppStart asked = Robolectric.buildActivity(AppStart.class).setup().get();
        settle();
        asked.findViewById(R.id.yes).performClick();
        settle();
        assertMainStarted();

        // The earlier consent is remembered, so this launch skips the popup and goes straight to
        // main.
        AppStart later = Robolectric.buildActivity(AppStart.class).setup().get();
        settle();
        assertNull("no consent popup", later.findViewById(R.id.yes));
        assertMainStarted();

        // The saved config turns ads on: the splash ad shows, and its close opens main.
        AppConfigUtil.getInstance().setConfig(new Gson().fromJson("{\"advertisement\":\"1\"}", AppConfigBean.class));
        AppStart splash = Robolectric.buildActivity(AppStart.class).setup().get();
        settle();
        // One child in the splash container shows the ad view was added before main opened.
        assertEquals(1, ((FrameLayout) splash.findViewById(R.id.splash_container)).getChildCount());
        assertMainStarted();
        assertTrue(splash.isFinishing());

        // An ad that loads but can't be rendered opens main too.
        TTAdNative.splashRenderFails = true;
        try {
            AppConfigUtil.getInstance().setConfig(new Gson().fromJson("{\"advertisement\":\"1\"}", AppConfigBean.class));
            AppStart unrendered = Robolectric.buildActivity(AppStart.class).setup().get();
            settle();
            assertEquals(1, ((FrameLayout) unrendered.findViewById(R.id.splash_container)).getChildCount());
            assertMainStarted();
        } finally {
            TTAdNative.splashRenderFails = false;
        }
    }

    private static Intent assertMainStarted() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A missing intent is compared as null, so the assertion fails with a message instead of a
        // NullPointerException.
        assertEquals(MainActivity.class.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    /** A later launch: AppStart without the consent popup, then the MainActivity it opens. */
    private static ActivityController<MainActivity> launchMain() {
        SpUtil.getInstance().setBooleanValue("SETQUANXIAN", false);
        Robolectric.buildActivity(AppStart.class).setup();
        settle();
        // The activity is built from the very intent AppStart started, so main receives whatever
        // AppStart sent.
        return launch(MainActivity.class, assertMainStarted());
    }
}
