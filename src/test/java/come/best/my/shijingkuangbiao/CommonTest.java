/*
 * Checks two common-module helpers on a bare Activity: GlideUtil pausing and resuming image
 * requests, as Glide's own paused flag shows, and LoadingController's error state calling the
 * retry listener when tapped.
 */
package come.best.my.shijingkuangbiao;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;

import come.best.my.common.utils.GlideUtil;
import come.best.my.common.widget.LoadingController;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The common module's image loading and page states that the screens rest on. */
public class CommonTest extends AppTestBase {

    @Test
    public void imageLoadingPausesAndResumes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GlideUtil.pauseShowImg(activity);
        assertTrue(Glide.with(activity).isPaused());
        GlideUtil.resumeShowImg(activity);
        assertFalse(Glide.with(activity).isPaused());
    }

    @Test
    public void errorStateRetriesOnTap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The content view gets a parent first, because after showError the test expects the error
        // view at index 0 of that parent.
        FrameLayout parent = new FrameLayout(activity);
        View content = new View(activity);
        parent.addView(content);
        boolean[] retried = new boolean[1];
        new LoadingController.Builder(activity, content).setOnErrorRetryClickListener(() -> retried[0] = true).build().showError();
        parent.getChildAt(0).performClick();
        assertTrue(retried[0]);
    }
}
