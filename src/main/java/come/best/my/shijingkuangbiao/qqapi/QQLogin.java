/*
 * Wraps the Tencent QQ SDK for three actions: sharing an invitation link to a QQ chat, sharing it
 * to QQ Zone, and logging in. Each outcome is reported through a WxLoginResultListener. Every
 * entry point stores the caller's listener in mylistener and a fresh BaseUiListener in
 * loginListener, then passes the current activity to the SDK. When the SDK calls back, the
 * listener checks the response and forwards success, error or cancel to whichever listener was
 * stored last. Both fields live on the shared singleton, so the outcome of an action goes to the
 * most recently stored caller.
 */
package come.best.my.shijingkuangbiao.qqapi;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import come.best.my.common.utils.AppManager;
import come.best.my.shijingkuangbiao.AppContext;
import come.best.my.shijingkuangbiao.R;
import come.best.my.shijingkuangbiao.wx.interfaces.WxLoginResultListener;

import java.util.ArrayList;

import org.json.JSONObject;

public class QQLogin {

    /**
     * Created on the first getInstance call, which is synchronized so concurrent first calls build
     * only one instance.
     */
    private static QQLogin INSTANCE;
    public Tencent mTencent;
    /**
     * Holds the callback given to the most recent SDK call; every share and login overwrites it.
     */
    public IUiListener loginListener;
    /**
     * Read when the SDK calls back, not when the action starts, by both BaseUiListener and the
     * doComplete overrides.
     */
    WxLoginResultListener mylistener;

    private QQLogin() {

        // The SDK instance is built once with the application context, while each action passes
        // AppManager's current activity instead.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", AppContext.getInstance().getApplicationContext());
    }

    public static synchronized QQLogin getInstance() {
        if (null == INSTANCE) {
            INSTANCE = new QQLogin();
        }
        return INSTANCE;
    }
    // QQ分享到消息
    public void onClickShare(InvitationBean invitationBean, WxLoginResultListener listener) {
        // Unlike login, a share with no SDK instance returns without notifying the listener.
        if (mTencent == null) {
            return;
        }
        mylistener=listener;
        final Bundle params = new Bundle();
        params.putString("imageUrl", invitationBean.getImgurl());
        params.putString("targetUrl", invitationBean.getUrl());
        params.putString("title", AppManager.getAppManager().currentActivity().getString(R.string.app_name));
        params.putString("summary", "您的专属钓鱼服务平台！");
        params.putString("appName", AppManager.getAppManager().currentActivity().getString(R.string.app_name));
        params.putInt("req_type", 1);
        // Only completion is overridden, so errors and cancellation go through BaseUiListener and
        // report the same error text as a failed login.
        loginListener=new BaseUiListener(){
            @Override
            protected void doComplete(JSONObject response) {
                mylistener.onSuccess("分享成功");
            }
        };
        mTencent.shareToQQ(AppManager.getAppManager().currentActivity(), params, loginListener);
    }

    // QQ空间
    public void shareToQzone(InvitationBean invitationBean, WxLoginResultListener listener) {
        if (mTencent == null) {
            return;
        }
        mylistener=listener;
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", AppManager.getAppManager().currentActivity().getString(R.string.app_name));
        params.putString("summary", "您的专属钓鱼服务平台！");
        params.putString("targetUrl", invitationBean.getUrl());
        ArrayList<String> imgUrlList = new ArrayList<>();
        imgUrlList.add(invitationBean.getImgurl());
        // The Zone share takes its image as a list under "imageUrl", unlike the chat share's
        // single string; here the list holds the one invitation image.
        params.putStringArrayList("imageUrl", imgUrlList);
        loginListener=new BaseUiListener(){
            @Override
            protected void doComplete(JSONObject response) {
                mylistener.onSuccess("分享成功");
            }
        };
        mTencent.shareToQzone(AppManager.getAppManager().currentActivity(), params, loginListener);
    }

    public void login(WxLoginResultListener listener) {
        // Stored before the checks below so their error paths can report through it.
        mylistener = listener;
        if (mTencent == null) {
            mylistener.onError("unknow error!");
            return;
        }
        // When QQ is not installed, the error is reported and no login is attempted.
        if (!mTencent.isQQInstalled(AppContext.getInstance().getApplicationContext())) {
            mylistener.onError("未安QQ");
            return;
        }
        loginListener = new BaseUiListener() {
            @Override
            protected void doComplete(JSONObject response) {
                initOpenidAndToken(response);
            }
        };
        // The result arrives later in loginListener; onComplete rejects empty responses before
        // doComplete extracts the credentials.
        mTencent.login(AppManager.getAppManager().currentActivity(), "all", loginListener);

    }

    /**
     * Stores the access token, expiry and openid on mTencent so later SDK calls act as this user,
     * then passes the whole login JSON to the listener as a string. A missing key makes getString
     * throw, which is reported as a login failure.
     */
    private void initOpenidAndToken(JSONObject jsonObject) {
        Log.i("zmh666", "initOpenidAndToken--");

        try {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
                mTencent.setAccessToken(token, expires);
                mTencent.setOpenId(openId);
                mylistener.onSuccess(jsonObject.toString());
            }
        } catch (Exception e) {
            mylistener.onError("登录失败");
        }

    }

    /**
     * Shared SDK callback. A null response or an empty JSON object is reported as failure;
     * otherwise the response goes to doComplete, which each action overrides. SDK errors always
     * map to the fixed login-failure text, and cancellation is passed on as is.
     */
    private class BaseUiListener extends DefaultUiListener {

        @Override
        public void onComplete(Object response) {
            if (null == response) {
                mylistener.onError("登录失败");
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            if (jsonResponse.length() == 0) {
                mylistener.onError("登录失败");
                return;
            }

            Log.i("zmh666", "--onComplete");
            doComplete(jsonResponse);
        }

        /**
         * The default only logs; share and login replace it with their own handling.
         */
        protected void doComplete(JSONObject values) {
            Log.i("zmh666", "--doComplete");
        }

        @Override
        public void onError(UiError e) {
            Log.i("zmh666", "--onError");
            mylistener.onError("登录失败");
        }

        @Override
        public void onCancel() {
            Log.i("zmh666", "--onCancel");
            mylistener.onCancel();
        }
    }
}
