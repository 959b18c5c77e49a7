package come.best.my.shijingkuangbiao.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

public class JumpAppUtil {
    /**
     * Lazily created shared instance; the class carries no fields of its own, so any instance
     * behaves the same.
     */
    private static JumpAppUtil tools;

    public static JumpAppUtil getTools() {
        if (tools == null) {
            tools = new JumpAppUtil();
        }
        return tools;
    }

    /**
     * Any exception from the launch, not only an uninstalled package or a wrong class name, leads
     * to the store fallback.
     */
    public  void jumpApp(Context context,String packageName,String className){
        try {
            //验证应用是否安装
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setComponent(new ComponentName(packageName,className));
            context.startActivity(intent);
        } catch (Exception e) {
            //没安装，跳转到应用商店安装
            startMarket(context,packageName);
        }
    }
    public void startMarket(Context context, String pkgName) {
        String marketPkg;
        try {
            // Upper-cased so that a value such as "Xiaomi" compares equal to the all-capitals
            // BRAND constants.
            String brand = getDeviceBrand().toUpperCase();
            if (TextUtils.isEmpty(brand)) {
                openBrowser(context,pkgName);
                return;
            }
            marketPkg = getBrandName(context, brand);
            if (TextUtils.isEmpty(marketPkg)) {
                // Both stores are probed up front; when both are installed, the BAIDU one wins.
                boolean baidu = checkPackInfo(context, PACKAGE_NAME.BAIDU_PACKAGE_NAME);
                boolean tx = checkPackInfo(context, PACKAGE_NAME.TENCENT_PACKAGE_NAME);
                if (baidu) {
                    openMarket(context,pkgName,PACKAGE_NAME.BAIDU_PACKAGE_NAME);
                } else if (tx) {
                    openMarket(context,pkgName,PACKAGE_NAME.TENCENT_PACKAGE_NAME);
                }else {
                    openBrowser(context,pkgName);
                }
            }else {
                openMarket(context,pkgName,marketPkg);
            }
        } catch (Exception e) {
            openBrowser(context,pkgName);
        }
    }
    /**
     * Returns true once this method has started an activity itself, and false when it fell back to
     * the browser; startMarket ignores the result.
     */
    private boolean openMarket(Context context, String appPkg, String marketPkg) {
        try{
            // marketPkg may be the SAMSUNG brand string, which getBrandName returns as a marker
            // instead of a package name, so this case opens a web detail page.
            if (marketPkg.equals(BRAND.SAMSUNG_BRAND)){
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://apps.samsung.com/appquery/appDetail.as?appId="
                        + appPkg));
                context.startActivity(intent);
                return true;
            }else if (marketPkg.equals(PACKAGE_NAME.XIAOMI_PACKAGE_NAME)){
                openBrowser(context,appPkg);
                return true;
            }
            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Restricting the intent to one store package makes startActivity throw when that
            // store is absent, and the catch then takes the browser route.
            intent.setPackage(marketPkg);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }catch (Exception e){
            openBrowser(context, appPkg);
        }
        return false;
    }
    /**
     * True only when PackageManager knows the package; a not-found error is printed and reported
     * as false.
     */
    public boolean checkPackInfo(Context context, String packName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }
    private String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * Exceptions here are not caught, so they reach the caller, including out of the catch blocks
     * of startMarket and openMarket.
     */
    private void openBrowser(Context context, String pkgName) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://sj.qq.com/appdetail/" + pkgName));
        context.startActivity(intent);
    }
    /**
     * Maps an upper-cased brand to a store package. OPPO and ONEPLUS use OPPO_PACKAGE_NAME when it
     * is installed and OPPO_PACKAGE_NAME2 otherwise, SONY and GOOGLE share GOOGLE_PACKAGE_NAME,
     * and XIAOLAJIAO maps to ZHUOYI_PACKAGE_NAME. Unknown brands yield an empty string, which
     * startMarket treats as a cue to probe the fallback stores.
     */
    private String getBrandName(Context context, String brand) {
        String marketPkg;
        if (BRAND.HUAWEI_BRAND.equals(brand)) {
            marketPkg = PACKAGE_NAME.HUAWEI_PACKAGE_NAME;
        } else if (BRAND.OPPO_BRAND.equals(brand)) {
            boolean packInfo = checkPackInfo(context, PACKAGE_NAME.OPPO_PACKAGE_NAME);
            if (packInfo) {
                marketPkg = PACKAGE_NAME.OPPO_PACKAGE_NAME;
            } else {
                marketPkg = PACKAGE_NAME.OPPO_PACKAGE_NAME2;
            }
        } else if (BRAND.VIVO_BRAND.equals(brand)) {
            marketPkg = PACKAGE_NAME.VIVO_PACKAGE_NAME;
        } else if (BRAND.XIAOMI_BRAND.equals(brand)) {
            marketPkg = PACKAGE_NAME.XIAOMI_PACKAGE_NAME;
        } else if (BRAND.REDMI_BRAND.equals(brand)) {
            marketPkg = PACKAGE_NAME.XIAOMI_PACKAGE_NAME;
        } else if (BRAND.LENOVO_BRAND.equals(brand)) {
            marketPkg = PACKAGE_NAME.LIANXIANG_PACKAGE_NAME;
        } else if (BRAND.QH360_BRAND.equals(brand)) {
            marketPkg = PACKAGE_NAME.QH360_PACKAGE_NAME;
        } else if (BRAND.MEIZU_BRAND.equals(brand)) {
            marketPkg = PACKAGE_NAME.MEIZU_PACKAGE_NAME;
        } else if (BRAND.HONOR_BRAND.equals(brand)) {
            marketPkg = PACKAGE_NAME.HONOR_PACKAGE_NAME;
        } else if (BRAND.XIAOLAJIAO_BRAND.equals(brand)) {
            marketPkg = PACKAGE_NAME.ZHUOYI_PACKAGE_NAME;
        } else if (BRAND.ZTE_BRAND.equals(brand)) {
            marketPkg = PACKAGE_NAME.ZTE_PACKAGE_NAME;
        } else if (BRAND.NIUBIA_BRAND.equals(brand)) {
            marketPkg = PACKAGE_NAME.NIUBIA_PACKAGE_NAME;
        } else if (BRAND.ONE_PLUS_BRAND.equals(brand)) {
            boolean packInfo = checkPackInfo(context, PACKAGE_NAME.OPPO_PACKAGE_NAME);
            if (packInfo) {
                marketPkg = PACKAGE_NAME.OPPO_PACKAGE_NAME;
            } else {
                marketPkg = PACKAGE_NAME.OPPO_PACKAGE_NAME2;
            }
        } else if (BRAND.MEITU_BRAND.equals(brand)) {
            marketPkg = PACKAGE_NAME.MEITU_PACKAGE_NAME;
        } else if (BRAND.SONY_BRAND.equals(brand)) {
            marketPkg = PACKAGE_NAME.GOOGLE_PACKAGE_NAME;
        } else if (BRAND.GOOGLE_BRAND.equals(brand)) {
            marketPkg = PACKAGE_NAME.GOOGLE_PACKAGE_NAME;
        } else if (BRAND.SAMSUNG_BRAND.equals(brand)){
            // Returns the brand string itself as the marker that openMarket checks first.
            marketPkg = BRAND.SAMSUNG_BRAND;
        } else{
            marketPkg = "";
        }
        return marketPkg;
    }
    /**
     * Inner classes used only as namespaces; their compile-time constants are read statically, as
     * in PACKAGE_NAME.BAIDU_PACKAGE_NAME.
     */
    public class PACKAGE_NAME {
        public static final String OPPO_PACKAGE_NAME = "com.oppo.market";
        public static final String OPPO_PACKAGE_NAME2 = "com.heytap.market";
        public static final String VIVO_PACKAGE_NAME = "com.bbk.appstore";
        public static final String XIAOMI_PACKAGE_NAME = "com.xiaomi.market";
        public static final String BAIDU_PACKAGE_NAME = "com.baidu.appsearch";
        public static final String TENCENT_PACKAGE_NAME = "com.tencent.android.qqdownloader";
        public static final String HUAWEI_PACKAGE_NAME = "com.huawei.appmarket";
        public static final String LIANXIANG_PACKAGE_NAME = "com.lenovo.leos.appstore";
        public static final String ZTE_PACKAGE_NAME = "zte.com.market";
        public static final String MEIZU_PACKAGE_NAME = "com.meizu.mstore";
        public static final String NIUBIA_PACKAGE_NAME = "com.nubia.neostore";
        public static final String MEITU_PACKAGE_NAME = "com.android.mobile.appstore";
        public static final String QH360_PACKAGE_NAME = "com.qihoo.appstore";
        public static final String HONOR_PACKAGE_NAME = "com.hihonor.appmarket";
        public static final String GOOGLE_PACKAGE_NAME = "com.android.vending";
        public static final String ZHUOYI_PACKAGE_NAME = "com.zhuoyi.market";

    }

    /**
     * Values are in capitals to match the upper-cased Build.BRAND; QH360 is matched by the digits
     * "360".
     */
    public class BRAND {
        public static final String OPPO_BRAND = "OPPO";
        public static final String VIVO_BRAND = "VIVO";
        public static final String XIAOMI_BRAND = "XIAOMI";
        public static final String HUAWEI_BRAND = "HUAWEI";
        public static final String REDMI_BRAND = "REDMI";
        public static final String LENOVO_BRAND = "LENOVO";
        public static final String ZTE_BRAND = "ZTE";
        public static final String MEIZU_BRAND = "MEIZU";
        public static final String MEITU_BRAND = "MEITU";
        public static final String QH360_BRAND = "360";
        public static final String HONOR_BRAND = "HONOR";
        public static final String SONY_BRAND = "SONY";
        public static final String NIUBIA_BRAND = "NUBIA";
        public static final String ONE_PLUS_BRAND = "ONEPLUS";
        public static final String SAMSUNG_BRAND = "SAMSUNG";
        public static final String GOOGLE_BRAND = "GOOGLE";
        public static final String XIAOLAJIAO_BRAND = "XIAOLAJIAO";
    }
}
