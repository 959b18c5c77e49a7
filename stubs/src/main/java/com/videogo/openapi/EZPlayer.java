// Stand-in for the EZVIZ camera SDK's EZPlayer: a camera with no picture; play reports to the handler.
package com.videogo.openapi;

import android.os.Handler;
import android.view.SurfaceHolder;

import com.videogo.errorlayer.ErrorInfo;

public class EZPlayer {

    /** Message what-codes sent to the handler. */
    public static final int MSG_REALPLAY_PLAY_SUCCESS = 102;
    public static final int MSG_REALPLAY_PLAY_FAIL = 103;
    /** Error code of a play started without an access token. */
    public static final int ERROR_NOT_LOGGED_IN = 400902;

    private final EZOpenSDK sdk;
    private Handler handler;

    EZPlayer(EZOpenSDK sdk) {
        this.sdk = sdk;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    // No picture is drawn and no stream is decrypted, so the surface and the code are not kept.
    public boolean setSurfaceHold(SurfaceHolder holder) {
        return true;
    }

    public void setPlayVerifyCode(String verifyCode) {
    }

    /** Sends 102 on success, or 103 with ErrorInfo when no access token is set. */
    public boolean startRealPlay() {
        // Reports at once, with no device reached and no stream fetched.
        if (handler == null) {
            return false;
        }
        if (sdk.isLogin()) {
            handler.obtainMessage(MSG_REALPLAY_PLAY_SUCCESS).sendToTarget();
        } else {
            ErrorInfo info = new ErrorInfo();
            info.errorCode = ERROR_NOT_LOGGED_IN;
            info.description = "access token missing";
            handler.obtainMessage(MSG_REALPLAY_PLAY_FAIL, info).sendToTarget();
        }
        return true;
    }

    public boolean stopRealPlay() {
        return true;
    }

    /**
     * Does nothing and reports success, as do the talk and record calls below.
     */
    public boolean openSound() {
        return true;
    }

    public boolean closeSound() {
        return true;
    }

    public boolean startVoiceTalk(boolean isDeviceTalkBack) {
        return true;
    }

    public boolean stopVoiceTalk() {
        return true;
    }

    public boolean stopLocalRecord() {
        return true;
    }

    /**
     * Only drops the handler here.
     */
    public boolean release() {
        handler = null;
        return true;
    }
}
