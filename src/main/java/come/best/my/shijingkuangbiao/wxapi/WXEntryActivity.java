/*
 * Receives WeChat's callbacks in an activity that only lives long enough to read one intent.
 * onCreate and onNewIntent both pass the intent to the SDK, which calls back onReq or onResp, and
 * each of those finishes the activity. The static listener is the only link back to the caller, so
 * it has to be set before the sign-in request leaves.
 */
package come.best.my.shijingkuangbiao.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import come.best.my.shijingkuangbiao.wx.WxLogin;
import come.best.my.shijingkuangbiao.wx.interfaces.WxLoginResultListener;

/**
 * WeChat opens this screen with its answer. A sign-in answer carrying WxLogin's state hands the
 * code (or the cancel/error) to the listener WxLogin set before sending; the screen then closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Replaced on every WxLogin.login call, so only the latest caller hears the answer.
     */
    private static WxLoginResultListener mWxLoginListener;
    private IWXAPI api;

    public static void setWxLoginListener(WxLoginResultListener listener) {
        mWxLoginListener = listener;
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
        // setIntent keeps getIntent in step with the answer handled now when a second intent
        // reaches this same instance.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Any other response type, or no listener set, skips every callback but still closes the
        // screen.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH && mWxLoginListener != null) {
            SendAuth.Resp authResp = (SendAuth.Resp) resp;
            // An answer whose state differs from WX_LOGIN_STATE reaches no callback at all, not
            // even onError.
            if (WxLogin.WX_LOGIN_STATE.equals(authResp.state)) {
                switch (resp.errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        mWxLoginListener.onSuccess(authResp.code);
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        mWxLoginListener.onCancel();
                        break;
                    default:
                        mWxLoginListener.onError(resp.errStr);
                        break;
                }
            }
        }
        finish();
    }
}
