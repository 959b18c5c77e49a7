/*
 * Holds the signed payment parameters that WxPay copies into a PayReq.
 */
package come.best.my.shijingkuangbiao.wx.bean;

public class GoPayBean {

    public String appid;
    public String partnerid;
    public String prepayid;
    public String packages;
    public String noncestr;
    public String timestamp;
    public String sign;
}
