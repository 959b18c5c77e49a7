// Stand-in for the ad SDK's CSJSplashAd: an empty splash view that shows and then closes at once.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CSJSplashAd {

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    /** Follow-up card shown after the splash; this ad carries none, so it is never called. */
    public interface SplashCardListener {
        void onSplashCardReadyToShow(CSJSplashAd ad);

        void onSplashCardClose();
    }

    public static class MediationManager {
        /**
         * Does nothing in this stub; the real mediation manager releases the mediated ad's
         * resources.
         */
        public void destroy() {
        }
    }

    /** closeType reported when the countdown runs out. */
    public static final int CLOSE_COUNT_DOWN_OVER = 2;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final MediationManager mediationManager = new MediationManager();
    private View splashView;
    private SplashAdListener listener;

    CSJSplashAd(Context context) {
        this.context = context;
    }

    public View getSplashView() {
        if (splashView == null) {
            splashView = new FrameLayout(context);
        }
        return splashView;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void setSplashCardListener(SplashCardListener cardListener) {
    }

    /** Adds the (empty) splash view, reports it shown, then closed as if the countdown ended. */
    public void showSplashView(ViewGroup container) {
        View view = getSplashView();
        if (view.getParent() == null) {
            container.addView(view);
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSplashAdShow(CSJSplashAd.this);
                    listener.onSplashAdClose(CSJSplashAd.this, CLOSE_COUNT_DOWN_OVER);
                }
            }
        });
    }

    public MediationManager getMediationManager() {
        return mediationManager;
    }
}
