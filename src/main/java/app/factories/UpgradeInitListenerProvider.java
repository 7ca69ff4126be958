package app.factories;

import com.garmetro.garvilix.upgrade.ApplicationInitListener;

import java.util.concurrent.Callable;

/**
 * Builds a new ApplicationInitListener per call (the registry's factory for it); nothing is cached here.
 */
public final class UpgradeInitListenerProvider implements Callable<ApplicationInitListener> {
    @Override
    public ApplicationInitListener call() throws Exception {
        return new ApplicationInitListener();
    }
}
