// Stand-in for the ad SDK entry point: init keeps the config, start answers on the main thread.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdSdk {

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    private static Context sContext;
    private static TTAdConfig sConfig;
    private static final TTAdManager sManager = new TTAdManager();

    public static void init(Context context, TTAdConfig config) {
        sContext = context.getApplicationContext();
        sConfig = config;
    }

    /** Answers success once init has run, fail otherwise; delivered on the main thread. */
    public static void start(final Callback callback) {
        final boolean ready = sContext != null && sConfig != null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ready) {
                    callback.success();
                } else {
                    callback.fail(4000, "sdk not init");
                }
            }
        });
    }

    public static TTAdManager getAdManager() {
        return sManager;
    }
}
