/*
 * Recharge package entry with all fields as strings; WalletAdapter parses money and give.
 */
package come.best.my.shijingkuangbiao.bean;

//充值列表
public class PackageListBean {

    public String id;
    public String name;
    public String money;
    public String give;
    public String number;
    public String status;
    public String price_ios;
}
