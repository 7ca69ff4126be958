/*
 * Factory for the eleventh IApplicationDelegate provider; each call() builds a fresh
 * DiscoveryEntrance instance.
 */
package app.factories;

import com.didichuxing.didiam.bizdiscovery.DiscoveryEntrance;

import java.util.concurrent.Callable;

public final class DiscoveryEntranceProvider implements Callable<DiscoveryEntrance> {
    @Override
    public DiscoveryEntrance call() throws Exception {
        return new DiscoveryEntrance();
    }
}
