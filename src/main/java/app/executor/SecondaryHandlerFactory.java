/*
 * LazySingleton whose create returns a new BackgroundExecutor on each call.
 */
package app.executor;

import app.lifecycle.LazySingleton;

/**
 * 后台执行器的单例提供者
 */
public final class SecondaryHandlerFactory extends LazySingleton<BackgroundExecutor> {
    @Override
    public BackgroundExecutor create() {
        return new BackgroundExecutor();
    }
}
