/*
 * Two independent wall-clock throttles. Each returns true when the call may proceed, meaning at
 * least 600 ms (buttons) or 3000 ms (network) have passed since the previous call of the same
 * method. Every call stores its own time, even a rejected one, so steady tapping keeps the block
 * in place.
 */
package come.best.my.shijingkuangbiao.utils;

public class ClickUtils {

    private static long lastClickTime; //按钮点击
    private static long lastHttpClickTime;//网络接口点击
    private static long DIFF = 600;    //按钮点击600毫秒内不能连续点击
    private static long HTTP_DIFF = 3000;    //网络接口点击3000毫秒内不能连续点击

    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        // 根据两次连接的时间差，来判断是否快速点击
        if ((curClickTime - lastClickTime) >= DIFF) {
            flag = true;
        }
        // Calls at 0, 500 and 1200 ms return true, false, true: 500 is within 600 ms of 0, and
        // 1200 is 700 ms after the rejected 500.
        lastClickTime = curClickTime;

        return flag;
    }

    public static boolean isFastHttp() {
        boolean flag = false;

        long curClickTime = System.currentTimeMillis();
        // 根据两次连接的时间差，来判断是否快速点击
        if ((curClickTime - lastHttpClickTime) >= HTTP_DIFF) {
            flag = true;
        }
        lastHttpClickTime = curClickTime;

        return flag;
    }
}
