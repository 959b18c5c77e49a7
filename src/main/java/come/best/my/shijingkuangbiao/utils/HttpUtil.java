/*
 * Holds the relative endpoint paths of a backend API as string constants, grouped by the segments
 * after /api/ such as user, post, equipment and recharge. The paths carry no scheme or host, so
 * they form a request address only when joined to a base URL. The constants are listed in
 * alphabetical order of their names.
 */
package come.best.my.shijingkuangbiao.utils;

public class HttpUtil {
    /**
     * This is the only name that starts with a capital. Its path shares the equipment/Product
     * segment with carCommand, deduction, getProductList and quit.
     */
    public static final String  Productdetail= "/api/equipment/Product/detail";
    public static final String addChat= "/api/user.chat/addChat";
    public static final String addPost= "/api/post/addPost";
    public static final String advertisement= "/api/user/advertisement";
    public static final String agreement= "/api/config/agreement";
    public static final String bindMobile= "/api/user/bindMobile";
    public static final String carCommand= "/api/equipment/Product/carCommand";
    public static final String categorydetail= "/api/equipment/category/detail";
    public static final String changeTeenagerPassword= "/api/user/changeTeenagerPassword";
    public static final String comment= "/api/post/comment";
    public static final String commoncheck= "/api/common/check";
    public static final String deduction= "/api/equipment/Product/deduction";
    public static final String delComment= "/api/post/delComment";
    public static final String delPost= "/api/post/delPost";
    public static final String favourite= "/api/post/favourite";
    public static final String feedbackadd= "/api/feedback/add";
    public static final String getBannerList= "/api/banner/getBannerList";
    public static final String getCategoryList= "/api/equipment/category/getCategoryList";
    /**
     * The chat and money-log paths use a dotted segment such as user.chat rather than a slash, so
     * they have to be kept exactly as written.
     */
    public static final String getChatList= "/api/user.chat/getChatList";
    public static final String getDriveList= "/api/equipment/drive/getDriveList";
    public static final String getMoneyLogList= "/api/user.money_log/getMoneyLogList";
    public static final String getPackageList= "/api/recharge/package/getPackageList";
    public static final String getProductList= "/api/equipment/Product/getProductList";
    public static final String mobilelogin= "/api/user/mobilelogin";
    /**
     * This path uses the same dotted form, recharge.order, unlike the slash-separated
     * recharge/package path above.
     */
    public static final String orderpay= "/api/recharge.order/pay";
    public static final String postList= "/api/post/postList";
    public static final String quit= "/api/equipment/Product/quit";
    public static final String setTeenagerPassword= "/api/user/setTeenagerPassword";
    public static final String smssend= "/api/sms/send";
    public static final String userinfo= "/api/user/info";
    public static final String userlogin= "/api/user/login";
    public static final String userlogoff= "/api/user/logoff";
    public static final String userlogout= "/api/user/logout";
    public static final String userprofile= "/api/user/profile";
    public static final String userresetpwd= "/api/user/resetpwd";
    public static final String userthird= "/api/user/third";
}
