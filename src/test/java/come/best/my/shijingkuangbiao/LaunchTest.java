/*
 * Checks the first launch: AppStart shows a consent popup, agreeing opens MainActivity and
 * finishes AppStart, and main's pager holds four tabs; the printed lines trace the screens
 * reached.
 */
package come.best.my.shijingkuangbiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import come.best.my.shijingkuangbiao.activity.AppStart;
import come.best.my.shijingkuangbiao.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchTest extends AppTestBase {

    @Test
    public void firstLaunchAsksConsentThenOpensMainWithFourTabs() {
        AppStart start = Robolectric.buildActivity(AppStart.class).setup().get();
        settle();
        View yes = start.findViewById(R.id.yes);
        assertNotNull("consent popup", yes);
        System.out.println("screen: AppStart, consent popup shown; agreeing");
        yes.performClick();
        settle();
        MainActivity main = startNext(MainActivity.class);
        // AppStart finishes itself once it has handed over to main.
        assertTrue(start.isFinishing());
        assertEquals(4, main.getViewPager().getAdapter().getCount());
        System.out.println("screen: MainActivity, " + main.getViewPager().getAdapter().getCount() + " tabs");
    }
}
