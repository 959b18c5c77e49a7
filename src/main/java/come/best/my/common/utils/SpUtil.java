/*
 * Keeps one lazily created instance over a single private SharedPreferences file opened from the
 * application context. Each typed getter supplies a fixed default when the key is absent. Every
 * setter and every removal goes through apply, so the value in memory changes at once and the disk
 * write happens in the background.
 */
package come.best.my.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import come.best.my.common.CommonAppContext;

/**
 * Values kept across launches in one SharedPreferences file.
 */
public class SpUtil {
    private static SpUtil sInstance;
    private SharedPreferences sp;

    /**
     * Double-checked: the unlocked test skips the lock once the instance exists, and the second
     * test inside the lock stops two threads that both saw null from each building an instance.
     */
    public static SpUtil getInstance() {
        if (sInstance == null) {
            synchronized (SpUtil.class) {
                if (sInstance == null) {
                    sInstance = new SpUtil();
                }
            }
        }
        return sInstance;
    }

    private SpUtil() {
        // CommonAppContext.sInstance must already be set when getInstance is first called, since
        // the file is opened from it here.
        sp = CommonAppContext.sInstance.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
    }

    /**
     * "" when nothing is stored.
     */
    public String getStringValue(String key) {
        return sp.getString(key, "");
    }

    public void setStringValue(String key, String value) {
        // apply returns before the disk write, yet a get made right after already sees the new
        // value.
        sp.edit().putString(key, value).apply();
    }

    /**
     * true when nothing is stored (switches that start on, the first-launch consent flag).
     */
    public boolean getBooleanValue(String key) {
        return sp.getBoolean(key, true);
    }

    /**
     * false when nothing is stored (switches that start off, "already shown" flags).
     */
    public boolean getBooleanValueNo(String key) {
        return sp.getBoolean(key, false);
    }

    public void setBooleanValue(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /**
     * 0 when nothing is stored.
     */
    public long getLongValue(String key) {
        return sp.getLong(key, 0);
    }

    public void setLongValue(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    /**
     * After removal, every getter falls back to its default for this key.
     */
    public void removeValue(String key) {
        sp.edit().remove(key).apply();
    }
}
