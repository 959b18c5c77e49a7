/*
 * Covers buying balance packages on MainActivity's recharge page (pager index 2, reached through
 * menu1) and on the standalone ChongZhi screen. Before every test the config is stored and the
 * activity built, so each test starts signed out on that page and signs in itself. Payment never
 * completes in-process: a test either leaves the order unpaid or settles it on the server with
 * markOrderPaid, then reads the balance from the page or from info().
 */
package come.best.my.shijingkuangbiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import come.best.my.common.bean.AppConfigUtil;
import come.best.my.common.utils.UserUtil;
import come.best.my.shijingkuangbiao.activity.ChongZhi;
import come.best.my.shijingkuangbiao.activity.Login;
import come.best.my.shijingkuangbiao.activity.MainActivity;
import come.best.my.shijingkuangbiao.adapter.BaseFragmentPagerAdapter;

import java.lang.ref.WeakReference;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class RechargeTest extends AppTestBase {
    private ActivityController<MainActivity> main;

    /**
     * The config is stored before the build, as in MyTabTest.openMyTab; the resulting controller
     * is shared by every test in this class.
     */
    @Before
    public void openRechargeTab() {
        AppConfigUtil.getInstance().setConfig(serverConfig());
        main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        main.get().findViewById(R.id.menu1).performClick();
        settle();
    }

    /**
     * Six packages are listed. After the 30 package is bought, the popup stays up and the balance
     * stays 0.00 until the server marks the order paid; a pause and resume then shows 30 plus the
     * 3 gift, 33.00.
     */
    @Test
    public void payForAPackageByAlipay() {
        loginNewUser();
        assertEquals("0.00", balance());
        assertEquals(6, ((RecyclerView) tab().findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        pick("30电量");
        assertEquals("30", text(main.get(), R.id.price));
        assertEquals("30电量，可驾驶约33分钟", text(main.get(), R.id.desc));
        buy();

        // Alipay can't finish here: the order waits unpaid and the popup stays up.
        assertNotNull(top(main.get(), R.id.goumai));
        assertEquals("0.00", info().getMoney());
        // The server's payment notice arrives; back in the app the tab shows money plus gift.
        assertTrue(BackendServer.markOrderPaid(null));
        main.pause().resume();
        settle();
        assertEquals("33.00", balance());
    }

    /**
     * Pays once from a ChongZhi screen, destroys that screen, pays again from the tab, and then
     * requires the first screen to be garbage-collected, so nothing left over from the first
     * payment may still reference it.
     */
    @Test
    public void alipayLetsGoOfAClosedScreen() {
        loginNewUser();
        ActivityController<ChongZhi> screen = launch(ChongZhi.class, null);
        ((RecyclerView) screen.get().findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.ll_item).performClick();
        waitTapGap();
        tap(screen.get(), R.id.goumai);
        // The screen that paid closes; the next payment is made from the tab.
        WeakReference<ChongZhi> first = new WeakReference<>(screen.pause().stop().destroy().get());
        // Drops the test's own strong reference; without it the local variable alone would keep
        // the destroyed screen reachable and the assertion could never pass.
        screen = null;
        pick("6电量");
        buy();
        // One System.gc() does not guarantee collection, so up to ten rounds of gc and settle are
        // tried, stopping as soon as the reference clears.
        for (int i = 0; i < 10 && first.get() != null; i++) {
            System.gc();
            settle();
        }
        assertNull(first.get());
    }

    /**
     * Before login, a pick starts Login. After login, WeChat payment first ends in the install
     * toast, then goes through once com.tencent.mm with a signature is installed, crediting 6.00
     * after markOrderPaid. Two teenager-password calls, the second with type 1, make the next
     * purchase open the teenager popup instead of the buy popup.
     */
    @Test
    public void wechatNeedsTheAppAndTeenagersCannotPay() {
        pick("6电量");
        assertEquals(Login.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());

        loginNewUser();
        pick("6电量");
        tap(main.get(), R.id.wechatview);
        buy();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[] {new Signature("00")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        buy();
        assertTrue(BackendServer.markOrderPaid(null));
        assertEquals("6.00", info().getMoney());
        tap(main.get(), R.id.back);

        post("/api/user/setTeenagerPassword", "password", "1234");
        post("/api/user/setTeenagerPassword", "password", "1234", "type", "1");
        // The user from info() is saved on the client before the next purchase, so that purchase
        // is judged on the user as it stands after the two calls above.
        UserUtil.setUserBeans(info());
        pick("6电量");
        buy();
        assertNotNull("teenager popup", top(main.get(), R.id.ivClose));
        assertNull(top(main.get(), R.id.goumai));
    }

    /**
     * The tab keeps its back button hidden, while the ChongZhi screen has one that finishes it.
     */
    @Test
    public void rechargeScreenHasItsOwnBackButton() {
        loginNewUser();
        ChongZhi.launch(main.get());
        ChongZhi screen = startNext(ChongZhi.class);
        assertEquals(View.GONE, tab().findViewById(R.id.back).getVisibility());
        tap(screen, R.id.back);
        assertTrue(screen.isFinishing());

        // Rotated, the screen keeps the one recharge page that its fragment manager restores.
        ActivityController<ChongZhi> rotated = Robolectric.buildActivity(ChongZhi.class).setup().recreate();
        settle();
        assertEquals(1, ((ViewGroup) rotated.get().findViewById(R.id.content)).getChildCount());
    }

    /**
     * The view is read again on every call rather than kept, since the fragment's view exists only
     * after its page has been shown.
     */
    private View tab() {
        return ((BaseFragmentPagerAdapter) main.get().getViewPager().getAdapter()).getItem(2).getView();
    }

    private String balance() {
        return shown(tab(), R.id.money);
    }

    /** Taps the package with this name on the recharge tab. */
    private void pick(String name) {
        RecyclerView list = tab().findViewById(R.id.recyclerView);
        // Only the rows the RecyclerView has already created are searched, matched on their
        // tv_gift text; a name not among them fails the test instead of doing nothing.
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (name.equals(((TextView) item.findViewById(R.id.tv_gift)).getText().toString())) {
                item.findViewById(R.id.ll_item).performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no package " + name);
    }

    /**
     * waitTapGap runs before every buy tap, because tests such as
     * wechatNeedsTheAppAndTeenagersCannotPay tap goumai several times in a row.
     */
    private void buy() {
        waitTapGap();
        tap(main.get(), R.id.goumai);
    }
}
