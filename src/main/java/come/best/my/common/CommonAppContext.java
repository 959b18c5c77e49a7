/*
 * Application base class that publishes itself as a static singleton and feeds every activity's
 * create and destroy into AppManager. TradeHttpCallback later asks AppManager for the current
 * screen. Subclasses supply Login and Logout. getInstance returns null until onCreate has run, so
 * nothing should read it earlier.
 */
package come.best.my.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import come.best.my.common.utils.AppManager;

/**
 * Application base of the app. sInstance is set in onCreate; the app class says what happens on
 * login and logout.
 */
public abstract class CommonAppContext extends Application {
    public static CommonAppContext sInstance;

    public static CommonAppContext getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the lifecycle callbacks are registered, so code in a subclass's onCreate
        // after super.onCreate can already use getInstance.
        sInstance = this;
        // Every activity of the app is kept in AppManager's stack while it lives, so
        // currentActivity() is the last one created and not yet destroyed.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                AppManager.getAppManager().addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Removing on destroy keeps finished activities out of the stack. A screen that
                // calls finish() inside onCreate, as BaseActivity does for the login redirect, is
                // still added and then removed here.
                AppManager.getAppManager().removeActivity(activity);
            }
        });
    }

    /**
     * Called by UserUtil when a user with a token is set.
     */
    public abstract void Login();

    /**
     * Called by UserUtil when the user is cleared or has no token.
     */
    public abstract void Logout();
}
