package app.router.spi;

import android.app.Application;

/**
 * Exposes the Application and the app key; AppInfoHolder and ServiceRegistry resolve it.
 */
public interface AppEnvironment {

    Application getApplication();

    String getAppKey();
}
