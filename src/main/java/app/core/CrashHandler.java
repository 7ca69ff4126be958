/*
 * Uncaught-exception handler that branches on the process. Outside the main process it logs the
 * throwable with the process name and kills its own process; in the main process it passes the
 * exception to the handler given at construction.
 */
package app.core;

import android.util.Log;

import com.didi.sdk.app.NimbleApplication;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final NimbleApplication application;
    public final Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler(NimbleApplication application, Thread.UncaughtExceptionHandler defaultHandler) {
        this.application = application;
        this.defaultHandler = defaultHandler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        if (!application.mainProcess) {
            String processName = application.getCurrentProcessName();
            Log.e("BaseApplication", "*** FATAL EXCEPTION IN PROCESS: " + processName, throwable);
            Log.e("BaseApplication", "FATAL EXCEPTION: " + processName, throwable);
            android.os.Process.killProcess(android.os.Process.myPid());
        } else if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
