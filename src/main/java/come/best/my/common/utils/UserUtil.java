/*
 * Keeps the signed-in user in memory and in SpUtil under key_user_info; initUserUtil restores it
 * at startup, and setLogin or setUserBeans update it. Every update either persists or clears the
 * stored JSON, keeps the camera SDK's login state in step, and posts a MessageEvent with code 9001
 * carrying the new user, even when it is null. The user counts as logged in when the user is
 * non-null and has a non-empty token.
 */
package come.best.my.common.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.videogo.openapi.EZOpenSDK;

import come.best.my.common.CommonAppContext;
import come.best.my.common.bean.AccessTokenBean;
import come.best.my.common.bean.MessageEvent;
import come.best.my.common.bean.UserBean;
import come.best.my.common.http.HttpClient;
import come.best.my.common.http.JsonBean;
import come.best.my.common.http.TradeHttpCallback;

import org.greenrobot.eventbus.EventBus;

public class UserUtil {
    private static UserBean userBean;

    public static void initUserUtil() {
        String json = SpUtil.getInstance().getStringValue("key_user_info");
        if (!TextUtils.isEmpty(json)) {
            setUserBeans(new Gson().fromJson(json, UserBean.class));
            if (UserUtil.isLogin()) {
                CommonAppContext.getInstance().Login();
            } else {
                CommonAppContext.getInstance().Logout();
            }
        }
    }


    public static boolean isLogin() {
        return userBean != null && !TextUtils.isEmpty(getToken());
    }


    public static UserBean getUserBean() {
        return userBean;
    }

    public static void setLogin(UserBean user) {
        setUserBeans(user);
        if (UserUtil.isLogin()) {
            CommonAppContext.getInstance().Login();
        } else {
            CommonAppContext.getInstance().Logout();
        }
    }

    public static void setUserBeans(UserBean userBean) {
        // This runs before the field is replaced so that getToken still reads the old user: a bean
        // that arrives without a token inherits the current one, which keeps the session logged
        // in.
        if (userBean != null && TextUtils.isEmpty(userBean.getToken())) {
            userBean.setToken(getToken());
        }
        UserUtil.userBean = userBean;
        if (userBean == null) {
            SpUtil.getInstance().removeValue("key_user_info");
            EZOpenSDK.getInstance().logout();
        } else {
            SpUtil.getInstance().setStringValue("key_user_info", new Gson().toJson(UserUtil.userBean));
            if (!EZOpenSDK.getInstance().isLogin()) {
                // When the camera SDK has no session, an access token is fetched from the server
                // and handed to the SDK; only the success case is handled.
                HttpClient.getInstance().gets("/api/camera/getAccessToken", null, new TradeHttpCallback<JsonBean<AccessTokenBean>>() {
                    @Override
                    public void onSuccess(JsonBean<AccessTokenBean> data) {
                        EZOpenSDK.getInstance().setAccessToken(data.getData().getAccessToken());
                    }

                });
            }
        }
        EventBus.getDefault().post(new MessageEvent<>(9001, UserUtil.userBean));
    }

    public static String getToken() {
        return userBean == null ? "" : userBean.getToken();
    }


}
