/*
 * Covers login by SMS code, a password reset followed by password login, WeChat and QQ login with
 * phone binding, and the redirect of a logged-out user to Login. Each test opens a login screen,
 * types into fields and clicks buttons, then reads the latest toast and UserUtil to see whether a
 * user is now stored. bindPhone drives the phone-bind popup shown by third-party logins, and
 * answerWeChat plays WeChat's reply by handing a SendAuth.Resp straight to WXEntryActivity.onResp.
 */
package come.best.my.shijingkuangbiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

import come.best.my.common.bean.UserBean;
import come.best.my.common.utils.UserUtil;
import come.best.my.shijingkuangbiao.activity.Login;
import come.best.my.shijingkuangbiao.activity.LoginCode;
import come.best.my.shijingkuangbiao.activity.LoginPass;
import come.best.my.shijingkuangbiao.activity.LoginPassSet;
import come.best.my.shijingkuangbiao.activity.Setting;
import come.best.my.shijingkuangbiao.view.VerificationCodeView;
import come.best.my.shijingkuangbiao.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {

    @Test
    public void smsCodeLogsInOnceThePhoneIsGivenAndTheAgreementAccepted() {
        Login login = open(Login.class);
        // An empty phone is rejected with a toast before anything else happens.
        type(login, R.id.phoneedit, "");
        click(login, R.id.shouquan);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        String mobile = newMobile();
        type(login, R.id.phoneedit, mobile);
        click(login, R.id.shouquan);
        // Unticked: the agreement popup comes first; agreeing there sends the code.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        click(login, R.id.tv_ok);
        LoginCode code = startNext(LoginCode.class);
        // Typing the last digit submits the code.
        EditText digits = ((VerificationCodeView) code.findViewById(R.id.etText)).getEditText();
        // A wrong four-digit code is submitted as soon as it is typed in full, and is rejected
        // without logging anyone in.
        digits.setText("0000");
        settle();
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(UserUtil.isLogin());
        digits.setText(smsCode(mobile));
        settle();
        assertEquals(mobile, UserUtil.getUserBean().getMobile());
        assertTrue(code.isFinishing());
    }

    @Test
    public void resetPasswordBySmsThenLogInWithIt() {
        String mobile = loginNewUser().getMobile();
        // Clearing the stored user logs out while the account stays on the server.
        UserUtil.setUserBeans(null);
        LoginPass pass = open(LoginPass.class);
        click(pass, R.id.wangji);
        LoginPassSet set = startNext(LoginPassSet.class);
        type(set, R.id.phoneedit, mobile);
        click(set, R.id.iv_yanzhengma);
        type(set, R.id.code, smsCode(mobile));
        type(set, R.id.passedit, "newpass1");
        // The confirmation differs on purpose so the mismatch check fires before any reset.
        type(set, R.id.passedit1, "newpass2");
        click(set, R.id.shouquan);
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        type(set, R.id.passedit1, "newpass1");
        click(set, R.id.shouquan);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(set.isFinishing());

        // Back on LoginPass, still open beneath the finished reset screen.
        type(pass, R.id.phoneedit, mobile);
        type(pass, R.id.passedit, "");
        pass.findViewById(R.id.register_agree).performClick();
        click(pass, R.id.shouquan);
        assertEquals("请输入登录密码", ShadowToast.getTextOfLatestToast());
        // newpass2 was never saved, so this attempt must fail.
        type(pass, R.id.passedit, "newpass2");
        click(pass, R.id.shouquan);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(UserUtil.isLogin());
        type(pass, R.id.passedit, "newpass1");
        click(pass, R.id.shouquan);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(mobile, UserUtil.getUserBean().getMobile());
        assertTrue(pass.isFinishing());
    }

    @Test
    public void weChatLoginBindsAPhoneWhenTheAccountHasNone() throws Exception {
        installWeChat();
        Login login = open(Login.class);
        login.findViewById(R.id.register_agree).performClick();
        click(login, R.id.weixinlogin);
        // A fresh mobile makes the code unique, so the server meets a new WeChat account; reusing
        // the same code below stands for the same account.
        String wxCode = "wx" + newMobile();
        answerWeChat(wxCode);
        // A new WeChat account has no phone: the bind popup stays until one is bound.
        assertFalse(UserUtil.isLogin());
        String mobile = newMobile();
        bindPhone(login, mobile);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(mobile, UserUtil.getUserBean().getMobile());
        assertTrue(login.isFinishing());

        // The same WeChat account now has a phone, so it logs straight in.
        UserUtil.setUserBeans(null);
        login = open(Login.class);
        login.findViewById(R.id.register_agree).performClick();
        click(login, R.id.weixinlogin);
        answerWeChat(wxCode);
        // No bind popup appears this time, since its phone field is absent.
        assertNull(login.findViewById(R.id.mobileNumber));
        assertEquals(mobile, UserUtil.getUserBean().getMobile());
    }

    @Test
    public void qqLoginBoundToAnExistingPhoneJoinsThatAccountThenSignsStraightIn() {
        UserBean existing = loginNewUser();
        UserUtil.setUserBeans(null);
        LoginPass pass = open(LoginPass.class);
        pass.findViewById(R.id.register_agree).performClick();
        click(pass, R.id.qqlogin);
        bindPhone(pass, existing.getMobile());
        // Binding to a phone that already has an account joins that account, so the ids are
        // compared, not just the mobiles.
        assertEquals(existing.getId(), UserUtil.getUserBean().getId());
        assertTrue(pass.isFinishing());

        // The same QQ account again: signed straight in, no bind popup.
        UserUtil.setUserBeans(null);
        pass = open(LoginPass.class);
        pass.findViewById(R.id.register_agree).performClick();
        click(pass, R.id.qqlogin);
        assertNull(top(pass, R.id.mobileNumber));
        assertEquals(existing.getId(), UserUtil.getUserBean().getId());
    }

    @Test
    public void screenNeedingLoginSendsLoggedOutUserToLogin() {
        // Setting is opened with no user stored; it finishes itself and starts Login.
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        assertTrue(setting.isFinishing());
        assertNotNull(startNext(Login.class));
    }

    /** The bind popup on this screen: send a code to the phone, enter it and confirm. */
    private static void bindPhone(Activity a, String mobile) {
        // Must run while the bind popup shows on a; the code is read for the phone only after the
        // send-code button was clicked.
        type(a, R.id.mobileNumber, mobile);
        click(a, R.id.iv_yanzhengma);
        type(a, R.id.codeedit, smsCode(mobile));
        click(a, R.id.btok);
    }

    /** WeChat answers the sign-in request: the user agreed, here is the code. */
    private static void answerWeChat(String wxCode) {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        // An errCode of 0 marks success in the WeChat SDK's response.
        resp.errCode = 0;
        resp.state = "car";
        resp.code = wxCode;
        entry.onResp(resp);
        settle();
        // The entry activity finishes itself once it has handled the response.
        assertTrue(entry.isFinishing());
    }
}
