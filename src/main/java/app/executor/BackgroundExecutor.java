/*
 * Runs submitted tasks in order on one HandlerThread that each instance starts; the shared
 * instance comes from PROVIDER.
 */
package app.executor;

import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;

import app.lifecycle.LazySingleton;

import java.util.concurrent.Executor;

/**
 * 后台线程的执行器: runs tasks one after another on its own background thread.
 */
public class BackgroundExecutor implements Executor {
    public static LazySingleton<BackgroundExecutor> PROVIDER = new SecondaryHandlerFactory();

    public static BackgroundExecutor getInstance() {
        return PROVIDER.get();
    }

    public Handler handler;

    /**
     * The thread is started before getLooper is called, since getLooper gives a looper only for a
     * started thread.
     */
    public BackgroundExecutor() {
        HandlerThread thread = new HandlerThread("BackgroundExecutor");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    @Override
    public void execute(@NonNull Runnable command) {
        handler.post(command);
    }

    /**
     * duration is in milliseconds from now, as Handler.postDelayed takes it.
     */
    public void executeDelayed(@NonNull Runnable command, long duration) {
        handler.postDelayed(command, duration);
    }
}
