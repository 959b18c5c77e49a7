/*
 * Wraps the 穿山甲 SDK's static entry points: init hands the SDK a config once, start reports the
 * SDK's start result to an OnNoticeListener, and get returns the SDK's ad manager.
 */
package come.best.my.shijingkuangbiao.utils;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 穿山甲 SDK holder: init once from AppContext.myInit, start before each ad use, get for the
 * manager that creates TTAdNative loaders.
 */
public class TTAdManagerHolder {

    /**
     * Set after the first init so later calls return at once.
     */
    private static boolean sInit;

    public interface OnNoticeListener {
        void success();

        void fail();
    }

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    /**
     * A second call is ignored even with a different context.
     */
    public static void init(Context context) {
        if (sInit) {
            return;
        }
        TTAdSdk.init(context, buildConfig());
        sInit = true;
    }

    /** The SDK answers on the main thread; fail means no ad is shown. */
    public static void start(final OnNoticeListener listener) {
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                listener.success();
            }

            @Override
            public void fail(int code, String msg) {
                // The SDK's error code and message go to the log under tag zmhad; the listener
                // gets fail without them.
                Log.i("zmhad", "start fail: " + code + ", " + msg);
                listener.fail();
            }
        });
    }

    private static TTAdConfig buildConfig() {
        return new TTAdConfig.Builder()
                .appId("YOUR_TT_APP_ID")
                .build();
    }
}
