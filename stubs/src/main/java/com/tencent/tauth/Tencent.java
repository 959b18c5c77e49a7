// Stand-in for the QQ sign-in SDK's Tencent: answers as the QQ app would once the user agrees.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class Tencent {

    private final Handler main = new Handler(Looper.getMainLooper());

    /** The one QQ account signed in on this device, as this app sees it: the same at every login. */
    private final String openId;

    private Tencent(String appId) {
        openId = UUID.nameUUIDFromBytes(("qq account for " + appId).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "").toUpperCase();
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    // No QQ app is asked, so the grant and the session are not kept.
    public static void setIsPermissionGranted(boolean granted) {
    }

    /**
     * Always true here, whatever is installed; the real SDK checks whether the QQ app is present.
     */
    public boolean isQQInstalled(Context context) {
        return true;
    }

    /** The user agrees: answers with the account's openid and a fresh access_token. */
    public int login(Activity activity, String scope, IUiListener listener) {
        JSONObject result = new JSONObject();
        try {
            result.put("ret", 0);
            result.put("openid", openId);
            result.put("access_token", UUID.randomUUID().toString().replace("-", "").toUpperCase());
            result.put("expires_in", "7776000");
        } catch (JSONException ignored) {
        }
        answer(listener, result);
        return 0;
    }

    /** The answer already went to the listener from login, so no activity result is pending. */
    public boolean handleLoginData(Intent data, IUiListener listener) {
        return false;
    }

    /**
     * Reports success at once with nothing shared, where the real SDK opens QQ to share.
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        answer(listener, shareResult());
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        answer(listener, shareResult());
    }

    /**
     * Ignored here, unlike the real SDK, which keeps the session for later calls.
     */
    public void setAccessToken(String accessToken, String expiresIn) {
    }

    public void setOpenId(String openId) {
    }

    private JSONObject shareResult() {
        JSONObject result = new JSONObject();
        try {
            result.put("ret", 0);
        } catch (JSONException ignored) {
        }
        return result;
    }

    private void answer(final IUiListener listener, final JSONObject result) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(result);
            }
        });
    }
}
