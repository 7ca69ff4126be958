/*
 * Factory for the second IApplicationDelegate provider, the hybrid entrance
 * ApplicationInitListener that ServiceRegistry imports unqualified; each call() builds a new one.
 */
package app.factories;

import com.garmetro.garvilix.hybrid.entrance.ApplicationInitListener;

import java.util.concurrent.Callable;

public final class HybridApplicationInitListenerProvider implements Callable<ApplicationInitListener> {
    @Override
    public ApplicationInitListener call() throws Exception {
        return new ApplicationInitListener();
    }
}
