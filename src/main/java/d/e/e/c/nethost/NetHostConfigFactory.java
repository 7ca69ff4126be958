/*
 * Lets LazySingleton build the NetHostConfig that NetHostConfig.getInstance returns.
 */
package d.e.e.c.nethost;

import app.lifecycle.LazySingleton;

public final class NetHostConfigFactory extends LazySingleton<NetHostConfig> {

    @Override
    public NetHostConfig create() {
        return new NetHostConfig();
    }
}
