/*
 * Walks the teenager-mode screens in one sequence: setting a password, switching the mode on and
 * off with it, and replacing it through the SMS reset screen. The QingShaoNian screen stays open
 * throughout; its button label and UserUtil's is_teenager value show the mode after each step.
 */
package come.best.my.shijingkuangbiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import come.best.my.common.utils.UserUtil;
import come.best.my.shijingkuangbiao.activity.QingShaoNian;
import come.best.my.shijingkuangbiao.activity.QingShaoNianCode;
import come.best.my.shijingkuangbiao.activity.QingShaoNianPass;
import come.best.my.shijingkuangbiao.activity.QingShaoNianSet;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class TeenagerTest extends AppTestBase {

    /**
     * The mismatched pair 1234 and 1243 is refused before the matching pair is saved. Then the
     * same button opens the code screen, where typing 1234 and settling, with no confirm tap,
     * switches is_teenager to 1.
     */
    @Test
    public void setSwitchOnThenChangeBySmsAndSwitchOff() {
        String mobile = loginNewUser().getMobile();
        QingShaoNian main = open(QingShaoNian.class);
        assertEquals("开启青少年模式", text(main, R.id.btok));
        click(main, R.id.btok);
        QingShaoNianSet set = startNext(QingShaoNianSet.class);
        type(set, R.id.pass, "1234");
        type(set, R.id.pass1, "1243");
        click(set, R.id.btok);
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        type(set, R.id.pass1, "1234");
        click(set, R.id.btok);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(set.isFinishing());

        // With a password set, the button asks for it and switches the mode.
        click(main, R.id.btok);
        QingShaoNianCode code = startNext(QingShaoNianCode.class);
        type(code, R.id.codeedit, "1234");
        settle();
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", UserUtil.getUserBean().getIs_teenager());
        assertEquals("关闭青少年模式", text(main, R.id.btok));

        // This code screen stays open during the reset. Once the password is 2222, the old 1234
        // typed there is refused and the screen remains, while 2222 switches is_teenager back to
        // 0.
        click(main, R.id.btok);
        code = startNext(QingShaoNianCode.class);
        click(code, R.id.wangji);
        QingShaoNianPass pass = startNext(QingShaoNianPass.class);
        click(pass, R.id.buok);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        click(pass, R.id.iv_yanzhengma);
        type(pass, R.id.code, smsCode(mobile));
        type(pass, R.id.pass, "2222");
        type(pass, R.id.pass1, "2222");
        click(pass, R.id.buok);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(pass.isFinishing());

        type(code, R.id.codeedit, "1234");
        settle();
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(code.isFinishing());
        type(code, R.id.codeedit, "2222");
        settle();
        assertEquals("0", UserUtil.getUserBean().getIs_teenager());
        assertEquals("开启青少年模式", text(main, R.id.btok));
    }

}
