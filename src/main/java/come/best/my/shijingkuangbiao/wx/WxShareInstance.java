/*
 * Builds one WeChat API handle for the given app id and registers it when constructed, then reuses
 * it so openKeFu can send a request that opens the customer-service chat named by the two
 * constants.
 */
package come.best.my.shijingkuangbiao.wx;

import android.content.Context;

import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat actions bound to one app id. openKeFu opens the enterprise customer-service chat in
 * WeChat.
 */
public class WxShareInstance {

    /**
     * Enterprise id and chat link of the customer service account.
     */
    private static final String KEFU_CORP_ID = "YOUR_WX_CORP_ID";
    private static final String KEFU_URL = "YOUR_WX_KEFU_URL";

    private IWXAPI api;

    /**
     * registerApp runs once here, so every later request from this instance goes out under appId.
     */
    public WxShareInstance(Context context, String appId) {
        api = WXAPIFactory.createWXAPI(context, appId);
        api.registerApp(appId);
    }

    public void openKeFu() {
        WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
        req.corpId = KEFU_CORP_ID;
        req.url = KEFU_URL;
        api.sendReq(req);
    }
}
