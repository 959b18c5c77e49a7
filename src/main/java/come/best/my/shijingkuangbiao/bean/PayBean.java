/*
 * Data holder for the pay route's answer, with one field per payment channel.
 */
package come.best.my.shijingkuangbiao.bean;

import come.best.my.shijingkuangbiao.wx.bean.GoPayBean;

/**
 * Order answer of the pay route: wechat holds the WeChat Pay request, alipay the Alipay order
 * string. Only the one for the chosen pay_type is read.
 */
public class PayBean {

    /**
     * GoPayBean carries the WeChat request; alipay is the raw order text.
     */
    private GoPayBean wechat;
    private String alipay;

    public GoPayBean getWechat() {
        return wechat;
    }

    public String getAlipay() {
        return alipay;
    }
}
