/*
 * Lazy singleton that reads the manifest meta-data once, on the first getInstance call, and keeps
 * the result; later calls ignore their Context.
 */
package come.best.my.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The store channel the package was built for, from the manifest meta-data "CHANNEL" ("" when
 * there is none).
 */
public class ChannelUtil {
    private static ChannelUtil instance;
    private String channel;

    public static ChannelUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (ChannelUtil.class) {
                if (instance == null) {
                    // Only the application context is passed on; the constructor reads from it and
                    // keeps nothing but the channel string.
                    instance = new ChannelUtil(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private ChannelUtil(Context context) {
        channel = "";
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("CHANNEL") != null) {
                // String.valueOf is used because meta-data can hold numbers: a channel written as
                // 1001 comes back as an Integer.
                channel = String.valueOf(info.metaData.get("CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    public String getChannel() {
        return channel;
    }
}
