package app.factories;

import app.nortanix.bridge.NortaNixService;

import java.util.concurrent.Callable;

/**
 * Builds a new NortaNixService per call; second provider under NortaNixSpi.
 */
public final class NortaNixServiceProvider implements Callable<NortaNixService> {
    @Override
    public NortaNixService call() throws Exception {
        return new NortaNixService();
    }
}
