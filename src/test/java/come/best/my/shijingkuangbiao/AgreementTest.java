/*
 * Checks that each link in the agreement texts opens the Web screen with the right title and HTML.
 * A link is tapped by running its ClickableSpan and then clicking the TextView. The Web activity
 * the app asked for is started from the pending intent, and its WebView's last loaded data is
 * searched for a phrase of the text. The banquan item of the settings screen loads a URL instead,
 * which is checked directly.
 */
package come.best.my.shijingkuangbiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import come.best.my.shijingkuangbiao.activity.AppStart;
import come.best.my.shijingkuangbiao.activity.Login;
import come.best.my.shijingkuangbiao.activity.LoginPass;
import come.best.my.shijingkuangbiao.activity.Setting;
import come.best.my.shijingkuangbiao.activity.Web;
import come.best.my.shijingkuangbiao.activity.ZhuXiao;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

/** J10: agreement, privacy and cancellation texts and the ICP link open in Web. */
public class AgreementTest extends AppTestBase {

    @Test
    public void loginScreensOpenAgreementAndPrivacyInWeb() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        tapLink(login.findViewById(R.id.gouxuan), "《用户协议》");
        assertWebShows("用户协议", "欢迎使用本应用");

        LoginPass pass = Robolectric.buildActivity(LoginPass.class).setup().get();
        tapLink(pass.findViewById(R.id.gouxuan), "《隐私政策》");
        assertWebShows("隐私政策", "手机号用于登录与验证");
    }

    @Test
    public void settingZhuXiaoAndConsentPopupOpenTheirPages() {
        loginNewUser();
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        setting.findViewById(R.id.xieyi).performClick();
        settle();
        assertWebShows("用户协议", "欢迎使用本应用");
        setting.findViewById(R.id.banquan).performClick();
        // banquan loads a page by URL instead of HTML, so getLastLoadedUrl is checked in place of
        // assertWebShows.
        Web icp = startNext(Web.class);
        assertEquals("鲁ICP备2024085599号-4A", ((TextView) icp.findViewById(R.id.title)).getText().toString());
        assertEquals("https://beian.miit.gov.cn", web(icp).getLastLoadedUrl());

        // A tap on a link of the cancellation screen opens the text but leaves the box as it was.
        ZhuXiao zhuXiao = Robolectric.buildActivity(ZhuXiao.class).setup().get();
        CheckBox agree = zhuXiao.findViewById(R.id.register_agree);
        tapLink(zhuXiao.findViewById(R.id.gouxuan), "《注销协议》");
        assertWebShows("注销协议", "账号注销后");
        // tapLink also clicks the text view itself, so an unchanged box shows that a tap on the
        // text leaves the box alone.
        assertFalse(agree.isChecked());
        tapLink(zhuXiao.findViewById(R.id.gouxuan), "《隐私政策》");
        assertWebShows("隐私政策", "手机号用于登录与验证");
        assertFalse(agree.isChecked());

        // The consent popup of a first launch links the agreement too.
        AppStart start = Robolectric.buildActivity(AppStart.class).setup().get();
        // settle lets the first-launch popup come up before its gouxuan text is looked up.
        settle();
        tapLink(start.findViewById(R.id.gouxuan), "《用户协议》");
        assertWebShows("用户协议", "欢迎使用本应用");
    }

    /** Opens the Web screen the app asked for and checks its title and the HTML it loaded. */
    private static void assertWebShows(String title, String text) {
        Web web = startNext(Web.class);
        assertEquals(title, ((TextView) web.findViewById(R.id.title)).getText().toString());
        ShadowWebView.LoadDataWithBaseURL page = web(web).getLastLoadDataWithBaseURL();
        assertTrue(title + " shows " + page.data, page.data.contains(text));
    }

    /**
     * Expects the WebView as child 0 of linearLayout; its shadow records every load, so the last
     * call is what the screen shows.
     */
    private static ShadowWebView web(Activity web) {
        ViewGroup holder = web.findViewById(R.id.linearLayout);
        return shadowOf((WebView) holder.getChildAt(0));
    }

    /** Taps a link in the text: its span runs, and the text view gets the click too, as with a finger. */
    private static void tapLink(TextView view, String link) {
        Spanned text = (Spanned) view.getText();
        // indexOf takes the first occurrence of the link text, and exactly one span must cover
        // exactly that range; a second span over it, or a span wider or narrower than the words,
        // fails the test.
        int start = text.toString().indexOf(link);
        ClickableSpan[] spans = text.getSpans(start, start + link.length(), ClickableSpan.class);
        assertEquals(link + " is one link", 1, spans.length);
        assertEquals(start, text.getSpanStart(spans[0]));
        assertEquals(start + link.length(), text.getSpanEnd(spans[0]));
        spans[0].onClick(view);
        view.performClick();
        // settle lets the Web start and anything it posts run before the caller looks for the
        // started intent.
        settle();
    }
}
