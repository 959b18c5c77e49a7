/*
 * Static helpers with no shared state. They cover package version and install checks through
 * PackageManager, dp/px conversion and screen size from DisplayMetrics, a delayed soft-keyboard
 * opener, and text formatting for times, durations and phone numbers. Every method reads what it
 * needs from its Context or arguments on each call.
 */
package come.best.my.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AllUtils {

    private AllUtils() {
    }

    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Whether an app with this package name is installed.
     */
    public static boolean isInstallApk(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not there, which
            // becomes false. From Android 11 the package must also be visible to this app under
            // package-visibility rules, or it counts as not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 is 27.5 +
        // 0.5, which gives 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in the other direction: 28 px at density 2.75 is about 10.18 + 0.5, which
        // is cut to 10 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int getScreenWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightInPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getScreenWidthDp(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Float division, so a screen 1080 px wide at density 2.75 gives about 392.7 dp.
        return dm.widthPixels / dm.density;
    }

    public static float getScreenHeightInDp(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels / dm.density;
    }

    /**
     * Focuses the view and opens the soft keyboard on it, shortly after the call so the window
     * can take focus first.
     */
    public static void showKeyboard(final View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 200);
    }

    /**
     * Formats a time given in unix seconds ("1718000000") with the pattern. A value that is not a
     * number is returned as it is.
     */
    public static String setTime(String time, String pattern) {
        try {
            long seconds = Long.parseLong(time);
            // Seconds times 1000 gives the milliseconds Date expects. The text uses the device's
            // default time zone and locale.
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(seconds * 1000));
        } catch (Exception e) {
            // A null or non-numeric time ends up here. A pattern SimpleDateFormat rejects also
            // returns the input unchanged.
            return time;
        }
    }

    /**
     * Seconds as "HH:mm:ss", e.g. 3725 gives "01:02:05".
     */
    public static String convertSecondsToTime(int seconds) {
        // Hours are not capped at 24, so 90000 gives "25:00:00".
        int hour = seconds / 3600;
        int minute = seconds % 3600 / 60;
        int second = seconds % 60;
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, second);
    }

    /**
     * Hides the middle of a phone number: "13812345678" gives "138****5678". Shorter values are
     * returned as they are.
     */
    public static String desensitizePhone(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        // Always shows the first 3 and last 4 characters with exactly four stars, so for a longer
        // value the number of stars does not match how many characters were hidden.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
