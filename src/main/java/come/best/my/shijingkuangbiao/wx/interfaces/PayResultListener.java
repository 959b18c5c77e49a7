/*
 * Callback that WxPay passes to WXPayEntryActivity for the payment outcome.
 */
package come.best.my.shijingkuangbiao.wx.interfaces;

public interface PayResultListener {
    void onSuccess(String msg);

    void onFail(String msg);
}
