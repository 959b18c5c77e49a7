/*
 * Receives WeChat's pay answer the same way: the SDK parses each incoming intent and calls onResp,
 * which reports to the static listener and closes the screen. The listener is the only channel
 * back to the caller, so it must be set before the pay request leaves. When it is null, the answer
 * is dropped.
 */
package come.best.my.shijingkuangbiao.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import come.best.my.shijingkuangbiao.wx.interfaces.PayResultListener;

/**
 * WeChat opens this screen with the pay result, which goes to the listener WxPay set before
 * sending the request; the screen then closes. As with Alipay, the server's notice decides
 * whether the order is really paid.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Replaced on every WxPay.pay call, so only the latest caller hears the result.
     */
    private static PayResultListener mPayResultListener;
    private IWXAPI api;

    public static void setPayResultListener(PayResultListener listener) {
        mPayResultListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent matching the answer handled here when the activity gets a
        // second intent instead of a new instance.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // A request coming from WeChat is not handled; the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // errCode 0 is paid; -2 is cancelled and anything else failed, both reported as onFail.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && mPayResultListener != null) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                mPayResultListener.onSuccess(resp.errStr);
            } else {
                mPayResultListener.onFail(resp.errStr);
            }
        }
        // finish runs whatever the type, so the screen never stays open after an answer.
        finish();
    }
}
