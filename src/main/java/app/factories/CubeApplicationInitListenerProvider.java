/*
 * Factory for the third IApplicationDelegate provider, the cube package's ApplicationInitListener;
 * every call() returns a new instance.
 */
package app.factories;

import com.garvilix.cube.ApplicationInitListener;

import java.util.concurrent.Callable;

public final class CubeApplicationInitListenerProvider implements Callable<ApplicationInitListener> {
    @Override
    public ApplicationInitListener call() throws Exception {
        return new ApplicationInitListener();
    }
}
