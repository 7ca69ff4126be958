/*
 * Factory for the ninth IApplicationDelegate provider; each call() returns a new location
 * ApplicationLifecycleListener, a class distinct from the ApplicationInitListener classes.
 */
package app.factories;

import com.garvilix.location.ApplicationLifecycleListener;

import java.util.concurrent.Callable;

public final class LocationLifecycleListenerProvider implements Callable<ApplicationLifecycleListener> {
    @Override
    public ApplicationLifecycleListener call() throws Exception {
        return new ApplicationLifecycleListener();
    }
}
