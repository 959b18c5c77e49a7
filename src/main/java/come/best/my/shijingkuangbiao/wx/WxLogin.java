/*
 * Starts a WeChat sign-in through the WeChat Open SDK. A lazily created singleton builds an IWXAPI
 * with the application context and registers the app once. login() checks that WeChat is
 * installed, hands the listener to WXEntryActivity, then sends an authorization request whose
 * result comes back later through that listener.
 */
package come.best.my.shijingkuangbiao.wx;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import come.best.my.shijingkuangbiao.AppContext;
import come.best.my.shijingkuangbiao.wx.interfaces.WxLoginResultListener;
import come.best.my.shijingkuangbiao.wxapi.WXEntryActivity;

/**
 * 微信登录
 */

public class WxLogin {

	private static WxLogin INSTANCE;
	private IWXAPI mWxApi;
	public static final String WX_LOGIN_STATE = "car";

	private WxLogin() {
		mWxApi = WXAPIFactory.createWXAPI(AppContext
				.getInstance().getApplicationContext(),
				"YOUR_WX_APP_ID");
		mWxApi.registerApp("YOUR_WX_APP_ID");
	}

	/**
	 * Synchronized so concurrent first calls create one instance and register the app once.
	 */
	public static synchronized WxLogin getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new WxLogin();
		}
		return INSTANCE;
	}

	public void login(final WxLoginResultListener wxLoginResultListener) {
		if (mWxApi == null) {
			wxLoginResultListener.onError("unknow error!");
		}

		// When WeChat is absent, the listener gets onError and no request is sent.
		if (!mWxApi.isWXAppInstalled()) {
			wxLoginResultListener.onError("\u672a\u5b89\u88c5\u5fae\u4fe1");
			return;
		}

		// Stored before sendReq because the result arrives asynchronously through WXEntryActivity,
		// not as a return value.
		WXEntryActivity.setWxLoginListener(wxLoginResultListener);
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = WX_LOGIN_STATE;
		mWxApi.sendReq(req);
	}

}
