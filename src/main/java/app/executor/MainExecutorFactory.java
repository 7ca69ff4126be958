/*
 * LazySingleton whose create builds a new MainThreadExecutor, used by MainThreadExecutor.PROVIDER.
 */
package app.executor;

import app.lifecycle.LazySingleton;

/**
 * 主线程执行器的单例提供者
 */
public final class MainExecutorFactory extends LazySingleton<MainThreadExecutor> {
    @Override
    public MainThreadExecutor create() {
        return new MainThreadExecutor();
    }
}
