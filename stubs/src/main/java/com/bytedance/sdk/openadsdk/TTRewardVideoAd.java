// Stand-in for the ad SDK's TTRewardVideoAd: showing plays no video, it runs show, complete, reward and close.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class TTRewardVideoAd {

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    /** Set by a test: the reward arrives unverified, as the ad network reports a reward it refused. */
    public static boolean rewardInvalid;

    private RewardAdInteractionListener listener;

    TTRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                listener.onAdShow();
                listener.onVideoComplete();
                listener.onRewardVerify(!rewardInvalid, 1, "", 0, "");
                listener.onRewardArrived(!rewardInvalid, 0, new Bundle());
                listener.onAdClose();
            }
        });
    }
}
