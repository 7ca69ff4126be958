/*
 * Executor that posts tasks, optionally with a delay, to a Handler on the main looper, and exposes
 * a shared instance through PROVIDER.
 */
package app.executor;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import app.lifecycle.LazySingleton;

import java.util.concurrent.Executor;

/**
 * 主线程的执行器
 */
public class MainThreadExecutor implements Executor {

    /**
     * Public and non-final, so it can be replaced to change what getInstance returns.
     */
    public static LazySingleton<MainThreadExecutor> PROVIDER = new MainExecutorFactory();

    /**
     * 获取单例
     */
    public static MainThreadExecutor getInstance() {
        return PROVIDER.get();
    }

    //主线程的Handler
    public Handler handler;

    /**
     * 创建MainThreadExecutor
     */
    public MainThreadExecutor() {
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * 在主线程执行任务
     *
     * @param command 要执行的任务
     */
    @Override
    public void execute(@NonNull Runnable command) {
        // Posts even when already on the main thread, so the task runs later and never inline.
        handler.post(command);
    }

    /**
     * 在主线程延时执行任务
     *
     * @param command 要执行的任务
     * @param duration 延时，毫秒
     */
    public void executeDelayed(@NonNull Runnable command, long duration) {
        handler.postDelayed(command, duration);
    }

}
