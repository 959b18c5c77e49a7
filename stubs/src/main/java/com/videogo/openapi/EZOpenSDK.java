// Stand-in for the EZVIZ camera SDK's EZOpenSDK: keeps the access token and makes players.
package com.videogo.openapi;

import android.app.Application;
import android.text.TextUtils;

import com.videogo.exception.BaseException;

public class EZOpenSDK {

    private static EZOpenSDK sInstance;

    private String accessToken;

    private EZOpenSDK() {
    }

    public static void showSDKLog(boolean show) {
    }

    public static void enableP2P(boolean enable) {
    }

    /**
     * Always true here; the real SDK reports whether its native library loaded.
     */
    public static boolean initLib(Application application, String appKey) {
        getInstance();
        return true;
    }

    public static synchronized EZOpenSDK getInstance() {
        if (sInstance == null) {
            sInstance = new EZOpenSDK();
        }
        return sInstance;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(accessToken);
    }

    public void logout() {
        accessToken = null;
    }

    public EZPlayer createPlayer(String deviceSerial, int cameraNo) {
        return new EZPlayer(this);
    }

    /**
     * Only checks the token here; no camera setting changes.
     */
    public void setVideoLevel(String deviceSerial, int cameraNo, int videoLevel) throws BaseException {
        if (!isLogin()) {
            throw new BaseException("not logged in");
        }
    }
}
