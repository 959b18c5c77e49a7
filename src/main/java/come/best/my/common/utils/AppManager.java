/*
 * Singleton list of open activities in creation order, fed by CommonAppContext's lifecycle
 * callbacks. currentActivity gives TradeHttpCallback the screen on which to show the loading
 * popup.
 */
package come.best.my.common.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * Stack of the living activities; CommonAppContext adds each one on create and removes it on
 * destroy.
 */
public class AppManager {
    private static AppManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    public static AppManager getAppManager() {
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager();
                }
            }
        }
        return instance;
    }

    private AppManager() {
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * The activity created last and not yet destroyed; null when there is none.
     */
    public Activity currentActivity() {
        if (activityStack.isEmpty()) {
            return null;
        }
        // Order is by creation, not by which screen is in front, so a screen brought back to the
        // front without being recreated is not moved to the top.
        return activityStack.lastElement();
    }
}
