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
    private final String deviceSerial;
    private final int cameraNo;
    private Handler handler;
    private SurfaceHolder surfaceHolder;
    private String verifyCode;
    private boolean playing;
    private boolean soundOpen;
    private boolean talking;
    private boolean recording;

    EZPlayer(EZOpenSDK sdk, String deviceSerial, int cameraNo) {
        this.sdk = sdk;
        this.deviceSerial = deviceSerial;
        this.cameraNo = cameraNo;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public boolean setSurfaceHold(SurfaceHolder holder) {
        this.surfaceHolder = holder;
        return true;
    }

    public void setPlayVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    /** Sends 102 on success, or 103 with ErrorInfo when no access token is set. */
    public boolean startRealPlay() {
        if (handler == null) {
            return false;
        }
        if (sdk.isLogin()) {
            playing = true;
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
        playing = false;
        return true;
    }

    public boolean openSound() {
        soundOpen = true;
        return true;
    }

    public boolean closeSound() {
        soundOpen = false;
        return true;
    }

    public boolean startVoiceTalk(boolean isDeviceTalkBack) {
        talking = true;
        return true;
    }

    public boolean stopVoiceTalk() {
        talking = false;
        return true;
    }

    public boolean stopLocalRecord() {
        recording = false;
        return true;
    }

    public boolean release() {
        playing = false;
        talking = false;
        handler = null;
        surfaceHolder = null;
        return true;
    }
}
