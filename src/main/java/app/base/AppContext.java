/*
 * Holds a single Application reference reachable from anywhere. getInstance delegates to
 * factory.get(), and AppContextFactory.create builds the AppContext.
 */
package app.base;

import android.app.Application;

import app.lifecycle.LazySingleton;

public class AppContext {

    /**
     * Public and mutable, so another LazySingleton can be swapped in before getInstance is first
     * used.
     */
    public static LazySingleton<AppContext> factory = new AppContextFactory();

    public static AppContext getInstance() {
        return factory.get();
    }

    /**
     * Null until setApplication is called.
     */
    public Application application;

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public AppContext() {

    }
}
