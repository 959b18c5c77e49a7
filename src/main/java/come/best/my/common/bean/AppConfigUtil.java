/*
 * Singleton that keeps the current AppConfigBean in memory and mirrors it as JSON in SpUtil under
 * KEY_CONFIG. initAppConfigUtil restores the saved copy at startup. setConfig replaces both
 * copies, and passing null wipes them. The getters turn the string values into booleans and
 * numbers on every call.
 */
package come.best.my.common.bean;

import android.text.TextUtils;

import com.google.gson.Gson;

import come.best.my.common.utils.SpUtil;
import come.best.my.common.utils.UserUtil;

/**
 * Holds the app config. The last config received is saved as JSON, so it is known again at the
 * next launch before the server answers. Without any config every switch is off and every number
 * is 0.
 */
public class AppConfigUtil {
    private static final String KEY_CONFIG = "key_app_config";
    private static AppConfigUtil sInstance;
    private AppConfigBean config;

    public static AppConfigUtil getInstance() {
        if (sInstance == null) {
            synchronized (AppConfigUtil.class) {
                if (sInstance == null) {
                    sInstance = new AppConfigUtil();
                }
            }
        }
        return sInstance;
    }

    private AppConfigUtil() {
    }

    /**
     * Reads back the config saved by the last setConfig.
     */
    public void initAppConfigUtil() {
        String json = SpUtil.getInstance().getStringValue(KEY_CONFIG);
        // A missing or empty saved value leaves config as it is, so the getters keep their off and
        // 0 defaults.
        if (!TextUtils.isEmpty(json)) {
            config = new Gson().fromJson(json, AppConfigBean.class);
        }
    }

    public void setConfig(AppConfigBean bean) {
        config = bean;
        if (bean == null) {
            SpUtil.getInstance().removeValue(KEY_CONFIG);
        } else {
            SpUtil.getInstance().setStringValue(KEY_CONFIG, new Gson().toJson(bean));
        }
    }

    /**
     * 是否开启广告
     */
    public boolean getAdvertisement() {
        return config != null && "1".equals(config.getAdvertisement());
    }

    /**
     * 是否显示语音对讲
     */
    public boolean getTalkback() {
        return config != null && "1".equals(config.getTalkback());
    }

    /**
     * 是否显示抓娃娃入口
     */
    public boolean getSsDoll() {
        return config != null && "1".equals(config.getSsDoll());
    }

    /**
     * 视频清晰度 (video level handed to the camera SDK)
     */
    public int getFrames() {
        // Parsed as a double, then cut to an int, so "2.9" gives 2 and "abc" gives 0.
        return config == null ? 0 : (int) toNumber(config.getFrames());
    }

    /**
     * 最低余额: a balance below it cannot start a car.
     */
    public int getMinRecharge() {
        return config == null ? 0 : (int) toNumber(config.getMinRecharge());
    }

    /**
     * Seconds of driving per 1 unit of balance.
     */
    public double getRate() {
        // Kept as a double, so "1.5" stays 1.5; an absent or unreadable value gives 0.
        return config == null ? 0 : toNumber(config.getRate());
    }

    /**
     * Teenager mode of the logged-in user; off when nobody is logged in.
     */
    public boolean qingshaonian() {
        // The login check comes first, so getUserBean is not called while nobody is logged in.
        return UserUtil.isLogin() && "1".equals(UserUtil.getUserBean().getIs_teenager());
    }

    private static double toNumber(String value) {
        try {
            // parseDouble throws on null as well as on non-numeric text, so both end in 0.
            return Double.parseDouble(value);
        } catch (Exception e) {
            return 0;
        }
    }
}
