/*
 * Receives host updates from NetHostConfig and stores their am_host entry in AmConfig.amHost; a
 * null update is ignored and leaves the host as it was.
 */
package app.gateway.params;

import com.didichuxing.didiam.foundation.net.nethost.NetUrlHosts;

import d.e.e.c.nethost.NetHostConfig;

public final class AmHostsListener implements NetHostConfig.HostsListener {
    @Override
    public void onHostsChanged(NetUrlHosts netUrlHosts) {
        if (netUrlHosts == null) {
            return;
        }
        AmConfig.amHost = netUrlHosts.getUrlHost(AmConfig.AM_HOST_KEY);
    }
}
