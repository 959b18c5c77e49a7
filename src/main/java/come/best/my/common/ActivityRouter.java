/*
 * Builds explicit Intents from a class name string, so code in this module can open screens it has
 * no compile-time reference to. toPoint gets its Intent from getIntent and adds the new-task flag
 * when the caller is not an activity.
 */
package come.best.my.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Opens activities by their full class name, so common code can reach app screens.
 */
public class ActivityRouter {

    private ActivityRouter() {
    }

    /**
     * An Intent for the activity with this class name, e.g.
     * "come.best.my.shijingkuangbiao.activity.MainActivity".
     */
    public static Intent getIntent(Context context, String className) {
        Intent intent = new Intent();
        intent.setClassName(context, className);
        return intent;
    }

    /**
     * Starts the activity with this class name. From a context that is not an activity it starts
     * in a new task.
     */
    public static void toPoint(Context context, String className) {
        Intent intent = getIntent(context, className);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-activity context, such as the application, needs
            // FLAG_ACTIVITY_NEW_TASK, or Android throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
