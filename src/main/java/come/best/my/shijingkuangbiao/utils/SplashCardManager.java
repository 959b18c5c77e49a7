/*
 * Forwards a splash ad's card events to a Callback: getInstance hands out one shared manager, and
 * init registers a card listener on the given ad that calls onStart when the card is ready and
 * onClose when it closes.
 */
package come.best.my.shijingkuangbiao.utils;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

/**
 * Splash card: the small card some splash ads leave on screen after they close. onStart runs when
 * the card shows, onClose when it goes away. Without a card the splash ad's own close event ends
 * the splash.
 */
public class SplashCardManager {

    private static SplashCardManager instance;

    public interface Callback {
        void onStart();

        void onClose();
    }

    /**
     * Created lazily on the first call and then reused.
     */
    public static SplashCardManager getInstance() {
        if (instance == null) {
            instance = new SplashCardManager();
        }
        return instance;
    }

    /**
     * Each call installs a fresh listener on that ad; callback is used directly and must not be
     * null.
     */
    public void init(Activity activity, CSJSplashAd splashAd, View splashView, final Callback callback) {
        splashAd.setSplashCardListener(new CSJSplashAd.SplashCardListener() {
            @Override
            public void onSplashCardReadyToShow(CSJSplashAd ad) {
                callback.onStart();
            }

            @Override
            public void onSplashCardClose() {
                callback.onClose();
            }
        });
    }
}
