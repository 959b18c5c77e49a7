/*
 * Holds a single advertisement amount, kept as a string.
 */
package come.best.my.shijingkuangbiao.bean;

//广告金额
public class AdvertisementBean {

    public String advertisement_money;
}
