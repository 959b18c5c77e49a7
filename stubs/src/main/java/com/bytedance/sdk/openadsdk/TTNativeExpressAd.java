// Stand-in for the ad SDK's TTNativeExpressAd: render hands back an empty view of the asked size.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

public class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    private final Context context;
    private final float width;
    private final float height;
    private final Handler main = new Handler(Looper.getMainLooper());
    private ExpressAdInteractionListener listener;
    private View view;

    TTNativeExpressAd(Context context, float width, float height) {
        this.context = context;
        this.width = width;
        this.height = height;
    }

    /**
     * The interval is ignored, so a banner never rotates here; the real SDK switches carousel ads
     * at this interval.
     */
    public void setSlideIntervalTime(int intervalMs) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * No dislike menu ever appears and the callback is never called, unlike the real SDK, which
     * opens its dislike dialog.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    /** Reports render success with the view, then the show. */
    public void render() {
        if (view == null) {
            view = new FrameLayout(context);
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && view != null) {
                    listener.onRenderSuccess(view, width, height);
                    listener.onAdShow(view, 1);
                }
            }
        });
    }

    public void destroy() {
        listener = null;
        view = null;
    }
}
