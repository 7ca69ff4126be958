/*
 * Factory for the sixth IApplicationDelegate provider, the commonlayer ApplicationInitListener
 * rather than its same-named siblings; each call() builds a new one.
 */
package app.factories;

import com.didichuxing.xiaojukeji.cube.commonlayer.ApplicationInitListener;

import java.util.concurrent.Callable;

public final class CommonLayerInitListenerProvider implements Callable<ApplicationInitListener> {
    @Override
    public ApplicationInitListener call() throws Exception {
        return new ApplicationInitListener();
    }
}
