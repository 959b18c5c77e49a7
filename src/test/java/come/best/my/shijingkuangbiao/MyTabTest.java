/*
 * Drives MainActivity's fourth pager page through Robolectric against the backend: the user block
 * and balance, the wallet and customer-service buttons, the doll-app link and the rewarded-ad row.
 * Each test calls openMyTab first, which stores the server config before building the activity, so
 * what the page shows depends on the key/value pairs passed to serverConfig. Money is moved on the
 * server with post or markOrderPaid and then read back from the page or from info().
 */
package come.best.my.shijingkuangbiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;

import backend.BackendServer;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import come.best.my.common.bean.AppConfigBean;
import come.best.my.common.bean.AppConfigUtil;
import come.best.my.common.bean.UserBean;
import come.best.my.shijingkuangbiao.activity.Login;
import come.best.my.shijingkuangbiao.activity.MainActivity;
import come.best.my.shijingkuangbiao.adapter.BaseFragmentPagerAdapter;
import come.best.my.shijingkuangbiao.utils.TTAdManagerHolder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;

public class MyTabTest extends AppTestBase {
    /**
     * Set by openMyTab and null until then; later lines pause and resume it to make the page
     * reload.
     */
    private ActivityController<MainActivity> main;

    /**
     * Before login the ad row is hidden under the default config. After a 6 payment is marked paid
     * on the server, the page is checked only after a pause and resume cycle, and it then shows
     * 6.00.
     */
    @Test
    public void myTabShowsTheUserAndBalancesAndOpensCustomerService() throws Exception {
        View tab = openMyTab(serverConfig());
        assertEquals("未登录", shown(tab, R.id.username));
        assertEquals(View.GONE, tab.findViewById(R.id.adview).getVisibility());

        UserBean me = loginNewUser();
        assertEquals(me.getNickname(), shown(tab, R.id.username));
        assertEquals("ID:" + me.getId(), shown(tab, R.id.myid));
        assertEquals("0.00", shown(tab, R.id.money));
        // Topped up elsewhere: coming back to the app shows the new balance.
        String sn = post("/api/recharge.order/pay", "money", "6", "pay_type", "2").getAsJsonObject().get("ordersn").getAsString();
        // The order number returned by the pay call is passed in, so exactly this order is
        // credited; false would mean no running server accepted it.
        assertTrue(BackendServer.markOrderPaid(sn));
        main.pause().resume();
        settle();
        assertEquals("6.00", shown(tab, R.id.money));
        click(tab.findViewById(R.id.qianbao));
        // Page 2 is the page RechargeTest reads as the recharge tab, so the wallet button switches
        // to it.
        assertEquals(2, main.get().getViewPager().getCurrentItem());

        installWeChat();
        List<String> asked = new ArrayList<>();
        // The requests that reach WeChat's provider, as the query each one makes.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(new BaseCursor() {
            @Override
            public void setQuery(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
                asked.add(uri.getLastPathSegment() + " " + String.join(" ", args));
            }

            @Override
            public void close() {
            }
        });
        click(tab.findViewById(R.id.kefu));
        tap(main.get(), R.id.llonline);
        assertNull(top(main.get(), R.id.llonline));
        assertEquals(List.of("openCustomerServiceChat WX_APP_ID_PLACEHOLDER YOUR_WX_CORP_ID YOUR_WX_KEFU_URL"), asked);
    }

    /**
     * One dialog serves both cases, chosen by whether come.best.my.wawa is installed. While it is
     * absent, the button starts a view intent for the share link. Once the package manager shadow
     * has it, the same button starts that app's AppStart screen.
     */
    @Test
    public void dollAppLinkInvitesToDownloadOrOpensTheApp() {
        View doll = openMyTab(serverConfig("ssDoll", "1")).findViewById(R.id.wawaview);
        assertEquals(View.VISIBLE, doll.getVisibility());
        click(doll);
        assertEquals("去下载", text(main.get(), R.id.tv_ok));
        tap(main.get(), R.id.tv_ok);
        Intent link = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://wawa.example/share/?invite=INVITE_CODE", link.getDataString());

        PackageInfo app = new PackageInfo();
        app.packageName = "come.best.my.wawa";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
        settle();
        click(doll);
        assertEquals("去休闲娱乐抓娃娃？", text(main.get(), R.id.desc));
        tap(main.get(), R.id.tv_ok);
        assertEquals("come.best.my.wawa.activity.AppStart", shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Signed out, the ad row starts Login. Signed in with storage permission, one click credits
     * 1.00, shown in the popup and on the tab. The popup's quguanguang button earns another,
     * reaching 2.00 on the server, and closing the popup brings the tab to 2.00.
     */
    @Test
    public void rewardedAdCreditsTheBalanceAndOffersAnother() {
        TTAdManagerHolder.init(RuntimeEnvironment.getApplication());
        View tab = openMyTab(serverConfig("advertisement", "1"));
        View ad = tab.findViewById(R.id.adview);
        assertEquals(View.VISIBLE, ad.getVisibility());
        click(ad);
        assertEquals(Login.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());

        loginNewUser();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(ad);
        assertEquals("1.00", text(main.get(), R.id.money));
        assertEquals("1.00", shown(tab, R.id.money));
        tap(main.get(), R.id.quguanguang);
        assertEquals("2.00", info().getMoney());
        tap(main.get(), R.id.guanbi);
        assertNull(top(main.get(), R.id.guanbi));
        assertEquals("2.00", shown(tab, R.id.money));

        // A reward the ad network didn't verify credits nothing.
        TTRewardVideoAd.rewardInvalid = true;
        // rewardInvalid is static and shared by the whole run, so the finally block clears it even
        // if the click throws.
        try {
            waitTapGap();
            click(ad);
        } finally {
            TTRewardVideoAd.rewardInvalid = false;
        }
        assertNull(top(main.get(), R.id.guanbi));
        assertEquals("2.00", info().getMoney());
    }

    /**
     * The config is set before the activity is built so that setup() sees it. menu2 moves the
     * pager to page 3, whose fragment view exists only after that page has been shown; callers
     * keep this one view across later reloads.
     */
    private View openMyTab(AppConfigBean config) {
        AppConfigUtil.getInstance().setConfig(config);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        main.get().findViewById(R.id.menu2).performClick();
        settle();
        return ((BaseFragmentPagerAdapter) main.get().getViewPager().getAdapter()).getItem(3).getView();
    }

    private static void click(View v) {
        v.performClick();
        settle();
    }
}
