/*
 * Keeps at most one toast alive. A call from another thread is re-posted to the main looper. Each
 * new message cancels the toast still held, then shows a fresh one built on the application
 * context.
 */
package come.best.my.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import come.best.my.common.CommonAppContext;

public class ToastUtil {
    /**
     * Read and written only on the main thread, because initToast moves there before touching it.
     */
    private static Toast toast;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Shows a short toast; a new message replaces the one still on screen. Callable from any
     * thread.
     */
    public static void initToast(final String msg) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    initToast(msg);
                }
            });
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(CommonAppContext.sInstance, msg, Toast.LENGTH_SHORT);
        toast.show();
    }
}
