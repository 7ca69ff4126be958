package discovery.core;

import android.app.Application;

import app.lifecycle.LazySingleton;

/**
 * 统一管理全局Singleton对象
 */

public class DiscoveryManager {
    /**
     * 工厂实现类
     */
    public static LazySingleton<DiscoveryManager>
            factory = new DiscoverySingletonFactory();

    /**
     * 返回Singleton的实例
     *
     * @return Singleton的实例
     */
    public static DiscoveryManager getInstance() {
        // Every call returns whatever the current factory yields. The field is public and not
        // final, so it can be replaced.
        return factory.get();
    }

    /**
     * {@link Application} 的实例
     */
    public Application application;

    /**
     * 默认构造方法
     */
    public DiscoveryManager() {
    }

    /**
     * 返回{@link Application} 的实例,
     *
     * @return {@link Application} 的实例
     */
    public Application getApplication() {
        return application;
    }

    /**
     * 设置{@link Application} 的实例
     *
     * @param pApplication {@link Application} 的实例
     */
    public void setApplication(Application pApplication) {
        // Until this is called, getApplication() returns null.
        application = pApplication;
    }
}
