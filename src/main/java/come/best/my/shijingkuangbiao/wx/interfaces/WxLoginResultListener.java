package come.best.my.shijingkuangbiao.wx.interfaces;

/**
 * 微信登录结果回调
 */

public interface WxLoginResultListener {
    /**
     * 成功
     */
    void onSuccess(String code);

    /**
     * 取消
     */
    void onCancel();

    /**
     * 失败
     */
    void onError(String msg);
}
