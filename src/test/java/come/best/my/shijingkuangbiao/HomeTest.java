/*
 * Launches the app through AppStart into MainActivity and inspects the home tab: banner, category
 * tabs, each category's page of cars and the rows' state badges. Fragment views are reached
 * through the pager adapters, homeOf for the main pager's first page and page for the category
 * pager. texts reads one TextView from each RecyclerView child, so lists are compared in on-screen
 * order. The tall screen qualifier lets every row be laid out, since texts sees only children that
 * exist.
 */
package come.best.my.shijingkuangbiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.youth.banner.Banner;

import come.best.my.common.utils.SpUtil;
import come.best.my.shijingkuangbiao.activity.AppStart;
import come.best.my.shijingkuangbiao.activity.Login;
import come.best.my.shijingkuangbiao.activity.MainActivity;
import come.best.my.shijingkuangbiao.activity.Web;
import come.best.my.shijingkuangbiao.adapter.BaseFragmentPagerAdapter;
import come.best.my.shijingkuangbiao.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J3: the home tab's banner, category tabs, product lists and the category's track page. */
@Config(qualifiers = "w360dp-h2400dp")
public class HomeTest extends AppTestBase {

    @Test
    public void homeListsCategoriesAndTheirCarsAndOpensTheTrackPage() {
        View home = homeOf(launchMain());
        assertEquals("各类赛事热血开赛推荐", shown(home, R.id.tuijian));
        Banner<?, ?> banner = home.findViewById(R.id.banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(2, banner.getRealCount());
        RecyclerView tabs = home.findViewById(R.id.recyclerview);
        assertEquals(Arrays.asList("全部", "越野", "漂移", "城市"), texts(tabs, R.id.title));
        ViewPager pages = home.findViewById(R.id.viewPager);
        assertEquals(Arrays.asList("教练车", "沙漠猛禽", "山地先锋", "漂移之王", "闪电GT", "城市猎手"),
                texts(page(pages, 0).findViewById(R.id.recyclerView), R.id.name));

        // Clicking the second category tab moves the pager to page 1, whose header shows that
        // category and its car count of 3.
        tabs.getChildAt(1).performClick();
        settle();
        assertEquals(1, pages.getCurrentItem());
        View offroad = page(pages, 1);
        assertEquals("沙地越野赛场", shown(offroad, R.id.name));
        assertEquals("3", shown(offroad, R.id.total_quantity));
        assertEquals(Arrays.asList("教练车", "沙漠猛禽", "山地先锋"), texts(offroad.findViewById(R.id.recyclerView), R.id.name));

        offroad.findViewById(R.id.tosaidao).performClick();
        Web web = startNext(Web.class);
        assertEquals("沙地越野赛场", ((TextView) web.findViewById(R.id.title)).getText().toString());
        // The WebView is taken as the first child of linearLayout, and its HTML is read from the
        // shadow's last loadDataWithBaseURL call.
        WebView view = (WebView) ((ViewGroup) web.findViewById(R.id.linearLayout)).getChildAt(0);
        String shown = shadowOf(view).getLastLoadDataWithBaseURL().data;
        // The HTML itself is the failure message, so a mismatch shows what was loaded.
        assertTrue(shown, shown.contains("起伏的沙丘") && shown.contains("max-width:100%"));
    }

    @Test
    public void carRowsShowTheirStateAndTheBannerOpensByLogin() {
        View home = homeOf(launchMain());
        RecyclerView all = page(home.findViewById(R.id.viewPager), 0).findViewById(R.id.recyclerView);
        // The practice car shows its free mark with no price, a paid car shows its price with no
        // busy badge, and the next two cars show their charging and driving badges.
        View coach = row(all, "教练车");
        assertEquals(View.VISIBLE, coach.findViewById(R.id.free).getVisibility());
        assertEquals(View.GONE, coach.findViewById(R.id.price_view).getVisibility());
        View raptor = row(all, "沙漠猛禽");
        assertEquals("60秒", shown(raptor, R.id.prcie));
        assertEquals(View.GONE, raptor.findViewById(R.id.fanmang).getVisibility());
        assertEquals("充电中", shown(row(all, "山地先锋"), R.id.fanmang));
        assertEquals("驾驶中", shown(row(all, "漂移之王"), R.id.fanmang));

        Banner<?, ?> banner = home.findViewById(R.id.banner);
        // ViewPager2 keeps its slides in an internal RecyclerView, its first child; the slide for
        // the banner's current item is the one clicked.
        RecyclerView slides = (RecyclerView) banner.getViewPager2().getChildAt(0);
        View slide = slides.findViewHolderForAdapterPosition(banner.getCurrentItem()).itemView;
        slide.performClick();
        // Logged out, the slide opens Login; after logging in, the same slide view opens Web with
        // the banner's title and content.
        startNext(Login.class);
        loginNewUser();
        slide.performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Web.class.getName(), intent.getComponent().getClassName());
        assertEquals("详情", intent.getStringExtra("title"));
        assertTrue(intent.getStringExtra("content").contains("新赛季开赛"));
    }

    private static MainActivity launchMain() {
        // Clearing SETQUANXIAN first lets AppStart skip the consent popup and go straight to
        // MainActivity.
        SpUtil.getInstance().setBooleanValue("SETQUANXIAN", false);
        Robolectric.buildActivity(AppStart.class).setup();
        settle();
        return startNext(MainActivity.class);
    }

    private static View homeOf(MainActivity main) {
        return ((BaseFragmentPagerAdapter) main.getViewPager().getAdapter()).getItem(0).getView();
    }

    private static View page(ViewPager pager, int position) {
        return ((ViewPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    /**
     * Reads only the RecyclerView's current children, so rows not laid out are missed; each row
     * must hold a TextView with the id, or the call fails.
     */
    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static View row(RecyclerView list, String name) {
        // A name that is not present gives index -1, and getChildAt(-1) returns null.
        return list.getChildAt(texts(list, R.id.name).indexOf(name));
    }
}
