/*
 * Covers the Setting screen's sign-out, change-password and account-cancellation flows. Each test
 * signs a new user in, opens a screen with open(), clicks through the confirm dialogs and checks
 * UserUtil.isLogin(), the toasts and the next started activity. Sign-out and cancellation both end
 * in assertRestartsMain.
 */
package come.best.my.shijingkuangbiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import come.best.my.common.utils.ACache;
import come.best.my.common.utils.UserUtil;
import come.best.my.shijingkuangbiao.activity.LoginPassSet;
import come.best.my.shijingkuangbiao.activity.Setting;
import come.best.my.shijingkuangbiao.activity.ZhuXiao;
import come.best.my.shijingkuangbiao.activity.ZhuXiaoTo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SettingTest extends AppTestBase {

    /**
     * The first tap on the logout row is answered with tv_clear and leaves the user signed in.
     * Only the second, confirmed with tv_ok, signs out and finishes the screen.
     */
    @Test
    public void logoutAfterConfirmSignsOutAndRestartsMain() {
        loginNewUser();
        Setting setting = open(Setting.class);
        click(setting, R.id.tuihcu);
        click(setting, R.id.tv_clear);
        assertTrue(UserUtil.isLogin());
        click(setting, R.id.tuihcu);
        click(setting, R.id.tv_ok);
        assertFalse(UserUtil.isLogin());
        assertRestartsMain();
        assertTrue(setting.isFinishing());
    }

    /**
     * The number is stored in ACache before Setting opens; LoginPassSet must then show it in a
     * disabled field.
     */
    @Test
    public void changePasswordOpensWithTheUsersNumberLocked() {
        String mobile = loginNewUser().getMobile();
        // The login screens remember the number they logged in with.
        ACache.get(RuntimeEnvironment.getApplication()).put("ZHANGHAO", mobile);
        Setting setting = open(Setting.class);
        click(setting, R.id.passview);
        LoginPassSet set = startNext(LoginPassSet.class);
        assertEquals(mobile, text(set, R.id.phoneedit));
        assertFalse(set.findViewById(R.id.phoneedit).isEnabled());
    }

    /**
     * Without the box ticked, submit shows a toast and starts nothing. Ticked, it finishes ZhuXiao
     * and opens ZhuXiaoTo with the user's number. A missing code, then the wrong code 0000, keep
     * the user signed in; the code sent by SMS signs out and restarts main.
     */
    @Test
    public void cancellationTakesTwoStepsTheBoxTickedAndTheRightCode() {
        String mobile = loginNewUser().getMobile();
        click(open(Setting.class), R.id.zhuxiao);
        ZhuXiao zhuXiao = startNext(ZhuXiao.class);
        click(zhuXiao, R.id.tijiao);
        assertEquals("请先勾选同意《注销协议》和《隐私政策》", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        click(zhuXiao, R.id.gouxuan);
        click(zhuXiao, R.id.tijiao);
        assertTrue(zhuXiao.isFinishing());

        ZhuXiaoTo to = startNext(ZhuXiaoTo.class);
        assertEquals(mobile, text(to, R.id.phoneedit));
        click(to, R.id.tijiao);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // The send-code button is clicked before smsCode reads the code for this number.
        click(to, R.id.iv_yanzhengma);
        String sms = smsCode(mobile);
        type(to, R.id.pass, "0000");
        click(to, R.id.tijiao);
        click(to, R.id.tv_ok);
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(UserUtil.isLogin());
        type(to, R.id.pass, sms);
        click(to, R.id.tijiao);
        click(to, R.id.tv_ok);
        assertEquals("账号已注销", ShadowToast.getTextOfLatestToast());
        assertFalse(UserUtil.isLogin());
        assertRestartsMain();
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TASK is tested by bit mask, so other flags on the intent may also be
     * set.
     */
    private static void assertRestartsMain() {
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("come.best.my.shijingkuangbiao.activity.MainActivity", main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

}
