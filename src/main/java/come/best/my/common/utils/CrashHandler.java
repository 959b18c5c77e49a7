/*
 * Process-wide hook for uncaught exceptions. init saves the handler currently installed and puts
 * this one in its place. A crash on any thread is then logged with the thread name and app version
 * before the saved handler runs, and that handler normally ends the process.
 */
package come.best.my.common.utils;

import android.content.Context;
import android.util.Log;

/**
 * Logs any uncaught exception, then hands it on to the handler that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance;
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    public static CrashHandler getInstance() {
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler();
                }
            }
        }
        return instance;
    }

    private CrashHandler() {
    }

    public void init(Context context) {
        this.context = context;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e("CrashHandler", "uncaught exception in " + thread.getName() + " ("
                + AllUtils.getVersionName(context) + ")", ex);
        // With no saved handler, the exception stops here after logging, and this code does not
        // end the process.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
