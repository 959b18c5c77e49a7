/*
 * Drives the community feed through MainActivity. openFeed signs a user in, and addPost and feed
 * talk to the server directly. row, comment and popup read the feed fragment's RecyclerView, laid
 * out by hand, and the popup on top. Each test acts on the screen, then checks both the views and
 * the server's copy of the list.
 */
package come.best.my.shijingkuangbiao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import come.best.my.common.bean.UserBean;
import come.best.my.common.http.HttpClient;
import come.best.my.common.http.JsonBean;
import come.best.my.common.http.TradeHttpCallback;
import come.best.my.common.utils.UserUtil;
import come.best.my.shijingkuangbiao.activity.MainActivity;
import come.best.my.shijingkuangbiao.activity.Photo;
import come.best.my.shijingkuangbiao.activity.ShaiDanFabu;
import come.best.my.shijingkuangbiao.adapter.QuanAdapter;
import come.best.my.shijingkuangbiao.bean.PostListBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J11 community feed, J12 publishing a post with pictures, J13 the picture viewer. */
public class CommunityTest extends AppTestBase {

    /**
     * Set by openFeed; every view helper reads through it, so each test calls openFeed first.
     */
    private MainActivity main;

    @Test
    public void likeCommentAndDeleteOwnCommentAndPost() {
        openFeed();
        addPost("mine", "");
        // addPost only talks to the server, so the list is refreshed to show the new post.
        reload();
        row(0).findViewById(R.id.zanview).performClick();
        settle();
        ImageView zan = row(0).findViewById(R.id.pingzan);
        // The liked icon is checked by the resource it was created from, and the server's first
        // post must now carry is_favourite "1".
        assertEquals(R.mipmap.img171, shadowOf(zan.getDrawable()).getCreatedFromResId());
        assertEquals("1", feed(1).get(0).is_favourite);

        // A post that came with no comment list takes a reply too; Back sends it once.
        adapter().getData().get(0).comment_list = null;
        row(0).findViewById(R.id.huifu).performClick();
        settle();
        View popup = popup();
        popup.findViewById(R.id.fasong).performClick();
        // Sending from an empty box only shows this toast and leaves the popup open for the text
        // set next.
        assertEquals("想对她说点啥？", ShadowToast.getTextOfLatestToast());
        ((EditText) popup.findViewById(R.id.content)).setText("nice run");
        // A full down/up pair of Back is dispatched, and the server then holds exactly one
        // comment, not one per key event.
        popup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        popup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
        assertEquals(UserUtil.getUserBean().getNickname() + "：nice run", comment().getText().toString());
        assertEquals(1, feed(1).get(0).comment_list.size());
        assertEquals("nice run", feed(1).get(0).comment_list.get(0).content);

        // A comment added on screen has no id until the feed is reloaded.
        reload();
        TextView comment = comment();
        // Two spans are expected; index 1 is the one that opens the delete confirm for one's own
        // comment.
        ClickableSpan[] spans = ((Spanned) comment.getText()).getSpans(0, comment.length(), ClickableSpan.class);
        // Signed out, a tap on the name or the text opens nothing.
        UserBean me = UserUtil.getUserBean();
        UserUtil.setUserBeans(null);
        View before = popup();
        spans[0].onClick(comment);
        spans[1].onClick(comment);
        settle();
        assertEquals(before, popup());
        UserUtil.setUserBeans(me);
        spans[1].onClick(comment);
        settle();
        // tv_ok confirms; the list hides once its only comment is gone, and the server's list is
        // empty too.
        popup().findViewById(R.id.tv_ok).performClick();
        settle();
        assertEquals(View.GONE, row(0).findViewById(R.id.listview).getVisibility());
        assertTrue(feed(1).get(0).comment_list.isEmpty());

        String id = adapter().getData().get(0).id;
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.delimg).getVisibility());
        row(0).findViewById(R.id.delimg).performClick();
        settle();
        popup().findViewById(R.id.tv_ok).performClick();
        settle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The deleted post was first, so a different first id on screen and on page 1 shows it is
        // gone.
        assertNotEquals(id, adapter().getData().get(0).id);
        assertNotEquals(id, feed(1).get(0).id);
    }

    @Test
    public void othersPostsHaveNoDeleteAndFeedPagesByTen() {
        openFeed();
        // Eleven posts make sure there is more than one page of ten.
        for (int i = 0; i < 11; i++) {
            addPost("filler " + i, "");
        }
        // A second user signs in, so the first row is someone else's post and has no delete icon.
        loginNewUser();
        reload();
        assertEquals(View.GONE, row(0).findViewById(R.id.delimg).getVisibility());
        assertEquals(10, adapter().getData().size());
        // autoLoadMore must start a load; after settle, item 10 is the first of server page 2, so
        // the second page is appended after the first ten.
        assertTrue(refresh().autoLoadMore());
        settle();
        assertEquals(feed(2).get(0).id, adapter().getData().get(10).id);
    }

    @Test
    public void publishPostWithPictureThenViewIt() throws Exception {
        openFeed();
        main.findViewById(R.id.fabu).performClick();
        ShaiDanFabu fabu = startNext(ShaiDanFabu.class);
        fabu.findViewById(R.id.fabu).performClick();
        settle();
        assertEquals("请上传图片或正文！", ShadowToast.getTextOfLatestToast());

        GridView grid = fabu.findViewById(R.id.gridviewimg);
        // Child 0 is the add slot while no picture is chosen; pick then answers the picker it
        // opened.
        grid.getChildAt(0).performClick();
        pick(fabu, "content://pics/a.jpg");
        // One picture plus the add slot gives a count of 2, with the picture now at child 0.
        assertEquals(2, grid.getAdapter().getCount());
        grid.getChildAt(0).performClick();
        // peek leaves the intent queued, so startNext can still open Photo from it.
        Intent show = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(0, show.getIntExtra("position", -1));
        assertEquals(1, ((List<?>) show.getSerializableExtra("list")).size());
        assertEquals(1, ((ViewPager) startNext(Photo.class).findViewById(R.id.gallery)).getAdapter().getCount());

        ((EditText) fabu.findViewById(R.id.content)).setText("with picture");
        fabu.findViewById(R.id.fabu).performClick();
        settle();
        assertEquals("发布成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(fabu.isFinishing());
        PostListBean.Data post = adapter().getData().get(0);
        assertEquals("with picture", post.content);
        // The picked picture's bytes went up the upload route.
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(post.images_text.get(0)).build()).execute()) {
            assertArrayEquals(new byte[]{1, 2, 3}, r.body().bytes());
        }
    }

    @Test
    public void feedPictureOpensViewerAtTappedPage() {
        openFeed();
        addPost("two pictures", "/static/a.png,/static/b.png");
        reload();
        GridView grid = row(0).findViewById(R.id.gridview);
        grid.getChildAt(1).findViewById(R.id.img).performClick();
        Photo photo = startNext(Photo.class);
        ViewPager pager = photo.findViewById(R.id.gallery);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        pager.getChildAt(0).performClick();
        assertTrue(photo.isFinishing());
    }

    /** The feed tab, then a new user signs in (signed in first, MainActivity's user refresh can beat the tabs' views). */
    private void openFeed() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.findViewById(R.id.saishi).performClick();
        settle();
        loginNewUser();
    }

    private void reload() {
        // autoRefresh returns false when no refresh starts, so the assert catches a reload that
        // never happened.
        assertTrue(refresh().autoRefresh());
        settle();
    }

    private View quan() {
        return ((FragmentPagerAdapter) main.getViewPager().getAdapter()).getItem(1).getView();
    }

    private QuanAdapter adapter() {
        return (QuanAdapter) ((RecyclerView) quan().findViewById(R.id.recyclerView)).getAdapter();
    }

    private SmartRefreshLayout refresh() {
        return quan().findViewById(R.id.refreshLayout);
    }

    private View row(int position) {
        RecyclerView rv = quan().findViewById(R.id.recyclerView);
        // The list is measured and laid out by hand at 1080 by 20000 pixels so its view holders
        // exist; the tall height keeps the rows asked for inside the laid-out area, or
        // findViewHolderForAdapterPosition would give null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private TextView comment() {
        return (TextView) ((ListView) row(0).findViewById(R.id.listview)).getChildAt(0);
    }

    /** The popup shown last: the XPopup stand-in adds it to the end of the content view. */
    private View popup() {
        ViewGroup content = main.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1);
    }

    private static void addPost(String content, String images) {
        // Posts as whoever holds the session now; waitFor fails after ten seconds if the server
        // refuses.
        Map<String, String> map = new HashMap<>();
        map.put("content", content);
        map.put("images", images);
        boolean[] done = new boolean[1];
        HttpClient.getInstance().posts("/api/post/addPost", map, new TradeHttpCallback<JsonBean<Object>>() {
            @Override
            public void onSuccess(JsonBean<Object> bean) {
                done[0] = true;
            }
        });
        waitFor("addPost", () -> done[0]);
    }

    private static List<PostListBean.Data> feed(int page) {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pageSize", "10");
        Object[] out = new Object[1];
        HttpClient.getInstance().posts("/api/post/postList", map, new TradeHttpCallback<JsonBean<PostListBean>>() {
            @Override
            public void onSuccess(JsonBean<PostListBean> bean) {
                // Only the list inside the answer is kept; out stays null and waitFor fails if the
                // call is refused.
                out[0] = bean.getData().data;
            }
        });
        waitFor("postList", () -> out[0] != null);
        @SuppressWarnings("unchecked")
        List<PostListBean.Data> list = (List<PostListBean.Data>) out[0];
        return list;
    }
}
