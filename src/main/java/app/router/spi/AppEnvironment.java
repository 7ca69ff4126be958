package app.router.spi;

import android.app.Application;

/**
 * Exposes the Application and the app key; AppInfoHolder and ServiceRegistry resolve it.
 */
public interface AppEnvironment {

    Application getApplication();

    /** The cards and city repositories ask for the application by this name. */
    default Application getContext() {
        return getApplication();
    }

    String getAppKey();
}
