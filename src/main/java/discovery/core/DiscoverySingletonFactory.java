/*
 * Supplies DiscoveryManager.factory, whose get backs getInstance; create builds a new
 * DiscoveryManager.
 */
package discovery.core;

import app.lifecycle.LazySingleton;

public final class DiscoverySingletonFactory extends LazySingleton<DiscoveryManager> {
    @Override
    public DiscoveryManager create() {
        return new DiscoveryManager();
    }
}
