/*
 * Checks the paged lists, profile edits and feedback screen opened from MainActivity. Each test
 * runs openMain, creates server records through post, opens the screen with a menu/button pair and
 * reads its rows. rows() and row() force a layout so the RecyclerView has bound holders. Paging
 * goes through the SmartRefreshLayout from more(): the booleans from autoRefresh and autoLoadMore
 * tell whether a refresh or another page was started.
 */
package come.best.my.shijingkuangbiao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import come.best.my.common.utils.UserUtil;
import come.best.my.shijingkuangbiao.activity.Feedback;
import come.best.my.shijingkuangbiao.activity.JiaShiMingXi;
import come.best.my.shijingkuangbiao.activity.MainActivity;
import come.best.my.shijingkuangbiao.activity.MingXi;
import come.best.my.shijingkuangbiao.activity.ZiLiao;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** J17 drive records, J18 money log, J19 profile, J23 feedback. */
public class RecordsTest extends AppTestBase {

    /**
     * The activity itself, not its controller; set by openMain before any other helper uses it.
     */
    private MainActivity main;

    /**
     * Eleven drives fill two pages of ten: the first load shows 10, one load-more brings 11, and
     * the next load-more is refused.
     */
    @Test
    public void driveRecordsPageByTenAndStopAfterTheLastPage() {
        openMain();
        for (int i = 0; i < 11; i++) {
            drive(false);
        }
        tab(R.id.menu2, R.id.jiashijilu);
        // Pulled to refresh while the first page is on its way: page one shows once.
        ActivityController<JiaShiMingXi> records = Robolectric.buildActivity(JiaShiMingXi.class, shadowOf(main).getNextStartedActivity()).create();
        JiaShiMingXi a = records.get();
        assertTrue(more(a).autoRefresh());
        records.start().resume().visible();
        settle();
        assertEquals(10, rows(a).getAdapter().getItemCount());
        assertTrue(shown(row(a, 0), R.id.time).startsWith("驾驶时长："));
        assertTrue(more(a).autoLoadMore());
        settle();
        assertEquals(11, rows(a).getAdapter().getItemCount());
        assertFalse(more(a).autoLoadMore());
    }

    /**
     * Eleven ad rewards give 10, then 11, rows of +1.00 in the income colour. After one charged
     * drive, the refresh returns to a first page of 10 led by -1.00 in the other colour, and
     * load-more reaches 12 rows: 11 rewards plus 1 charge.
     */
    @Test
    public void moneyLogPagesAndRefreshStartsOver() {
        openMain();
        for (int i = 0; i < 11; i++) {
            assertNotNull(post("/api/user/advertisement"));
        }
        tab(R.id.menu1, R.id.mingxi);
        MingXi a = startNext(MingXi.class);
        assertEquals(10, rows(a).getAdapter().getItemCount());
        assertEquals("观看广告奖励", shown(row(a, 0), R.id.name));
        assertEquals("+1.00", shown(row(a, 0), R.id.money));
        assertEquals(Color.parseColor("#fe3846"), ((TextView) row(a, 0).findViewById(R.id.money)).getCurrentTextColor());
        assertTrue(more(a).autoLoadMore());
        settle();
        assertEquals(11, rows(a).getAdapter().getItemCount());
        assertFalse(more(a).autoLoadMore());

        // Spending shows first after a refresh, in its own colour, and paging is open again.
        drive(true);
        assertTrue(more(a).autoRefresh());
        settle();
        assertEquals(10, rows(a).getAdapter().getItemCount());
        assertEquals("-1.00", shown(row(a, 0), R.id.money));
        assertEquals(Color.parseColor("#24b8b5"), ((TextView) row(a, 0).findViewById(R.id.money)).getCurrentTextColor());
        assertTrue(more(a).autoLoadMore());
        settle();
        assertEquals(12, rows(a).getAdapter().getItemCount());
    }

    /**
     * A nickname of only spaces is refused with a toast, and a real one shows on the screen at
     * once. The avatar URL is read back from /api/user/info and fetched over HTTP, so the test
     * covers the upload being stored and served, not only the URL kept in UserUtil.
     */
    @Test
    public void profileNicknameAndAvatarReachTheServer() throws Exception {
        openMain();
        tab(R.id.menu2, R.id.ziliao);
        ZiLiao a = startNext(ZiLiao.class);
        a.findViewById(R.id.nichengview).performClick();
        settle();
        ((EditText) top(a, R.id.et_input)).setText("   ");
        top(a, R.id.tv_confirm).performClick();
        settle();
        assertEquals("请输入", ShadowToast.getTextOfLatestToast());
        ((EditText) top(a, R.id.et_input)).setText("Racer");
        top(a, R.id.tv_confirm).performClick();
        settle();
        assertEquals("Racer", shown(a.getWindow().getDecorView(), R.id.username));

        a.findViewById(R.id.imgview).performClick();
        pick(a, "content://pics/face.jpg");
        JsonElement info = post("/api/user/info");
        assertEquals("Racer", info.getAsJsonObject().get("nickname").getAsString());
        String avatar = info.getAsJsonObject().get("avatar").getAsString();
        assertEquals(avatar, UserUtil.getUserBean().getAvatar());
        // try-with-resources closes the OkHttp response, which holds its connection until closed.
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(avatar).build()).execute()) {
            assertArrayEquals(new byte[]{1, 2, 3}, r.body().bytes());
        }
    }

    /**
     * The submit checks run in order: text first, then the problem type. Only with both does it
     * send and finish. Picking one picture brings the grid adapter to 2 entries.
     */
    @Test
    public void feedbackNeedsTextAndTypeThenSendsWithPicture() {
        openMain();
        tab(R.id.menu2, R.id.yijian);
        Feedback a = startNext(Feedback.class);
        a.findViewById(R.id.shouquan).performClick();
        settle();
        assertEquals("请补充描述...", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.yijian)).setText("the car stops");
        a.findViewById(R.id.shouquan).performClick();
        settle();
        assertEquals("请选择您想反馈的问题点", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        ((ListView) a.findViewById(R.id.listview)).getChildAt(1).findViewById(R.id.itemLinearLayout).performClick();
        GridView grid = a.findViewById(R.id.gridviewimg);
        grid.getChildAt(0).performClick();
        pick(a, "content://pics/bug.jpg");
        assertEquals(2, grid.getAdapter().getCount());
        a.findViewById(R.id.shouquan).performClick();
        settle();
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    /** MainActivity opened signed out, then a new user signs in (see CommunityTest.openFeed). */
    private void openMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        loginNewUser();
    }

    /**
     * Menu first, then a button on that tab; callers take the screen this starts from the next
     * started activity.
     */
    private void tab(int menu, int button) {
        main.findViewById(menu).performClick();
        settle();
        main.findViewById(button).performClick();
        settle();
    }

    /** One drive on the first free car, ended at once; charged 1 when asked. */
    private static void drive(boolean charge) {
        // Cars 5, 6 and 2 are tried in that order. The first non-null answer counts as the drive,
        // and quit is posted for that same car. If all three answer null, the test fails.
        for (String id : new String[]{"5", "6", "2"}) {
            // With charge set, a deduction of 1 is made instead of a forward command; it is the
            // -1.00 entry in moneyLogPagesAndRefreshStartsOver.
            JsonElement done = charge
                    ? post("/api/equipment/Product/deduction", "equipment_product_id", id, "money", "1")
                    : post("/api/equipment/Product/carCommand", "equipment_product_id", id, "control", "forward");
            if (done != null) {
                post("/api/equipment/Product/quit", "equipment_product_id", id);
                return;
            }
        }
        throw new AssertionError("no free car");
    }

    private static SmartRefreshLayout more(Activity a) {
        return a.findViewById(R.id.refreshLayout);
    }

    private static RecyclerView rows(Activity a) {
        return a.findViewById(R.id.recyclerViewList);
    }

    /**
     * The list is measured and laid out at an exact 1080 by 20000 px so the rows are placed;
     * findViewHolderForAdapterPosition finds only laid-out rows and gives null for the others.
     */
    private static View row(Activity a, int position) {
        RecyclerView rv = rows(a);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

}
