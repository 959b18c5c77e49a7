/*
 * Looks up the system dimen status_bar_height by name at run time and returns its size in px.
 */
package come.best.my.common.them;

import android.content.Context;

/**
 * Status bar helpers.
 */
public class Eyes {

    private Eyes() {
    }

    /**
     * Height of the status bar in px, 0 when the system does not say.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 for an unknown name, hence the check for a value above 0.
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
