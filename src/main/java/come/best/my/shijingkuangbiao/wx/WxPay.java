/*
 * Launches a WeChat Pay payment from order parameters the caller already holds. A singleton keeps
 * one IWXAPI. pay() registers the listener with WXPayEntryActivity, copies the bean's fields into
 * a PayReq and sends it. The outcome arrives later through that listener.
 */
package come.best.my.shijingkuangbiao.wx;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import come.best.my.shijingkuangbiao.wx.bean.GoPayBean;
import come.best.my.shijingkuangbiao.wx.interfaces.PayResultListener;
import come.best.my.shijingkuangbiao.wxapi.WXPayEntryActivity;

/**
 * 微信支付
 */

public class WxPay {

	private Context mContext;
	private IWXAPI api;
	private static WxPay INSTANCE;

	private WxPay(Context mContext) {
		this.mContext = mContext;
		api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
	}

	/**
	 * Only the first caller's Context is kept; later arguments are ignored.
	 */
	public static synchronized WxPay getInstance(Context mContext) {
		if (INSTANCE == null) {
			INSTANCE = new WxPay(mContext);
		}
		return INSTANCE;
	}

	public void pay(GoPayBean payBean, PayResultListener payResultListener) {
		// Set before sendReq so WXPayEntryActivity can report the result.
		WXPayEntryActivity.setPayResultListener(payResultListener);
		final PayReq req = new PayReq();
		req.appId = payBean.appid;
		req.partnerId = payBean.partnerid;
		req.prepayId = payBean.prepayid;
		// Package value is the fixed constant, independent of the bean.
		req.packageValue = "Sign=WXPay";
		req.nonceStr = payBean.noncestr;
		req.timeStamp = payBean.timestamp;
		req.sign = payBean.sign;
		api.sendReq(req);
	}

}
