/*
 * Factory for the eighth IApplicationDelegate provider, the share package's
 * ApplicationInitListener; every call() returns a new instance.
 */
package app.factories;

import com.garvilix.share.ApplicationInitListener;

import java.util.concurrent.Callable;

public final class ShareInitListenerProvider implements Callable<ApplicationInitListener> {
    @Override
    public ApplicationInitListener call() throws Exception {
        return new ApplicationInitListener();
    }
}
