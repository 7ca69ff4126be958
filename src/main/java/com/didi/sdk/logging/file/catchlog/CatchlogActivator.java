/*
 * Swarm plugin entry point: start first brings up the CatchlogHost singleton and then gives it a
 * config from CatchlogFactory; stop shuts the host down.
 */
package com.didi.sdk.logging.file.catchlog;

import com.didichuxing.swarm.runtime.SwarmPlugin;

import org.osgi.framework.BundleContext;

public class CatchlogActivator extends SwarmPlugin {

    @Override
    public void start(BundleContext context) throws Exception {
        CatchlogHost.INSTANCE.start();
        CatchlogConfig config = CatchlogFactory.createConfig();
        CatchlogHost.INSTANCE.setConfig(config);
    }

    @Override
    public void stop(BundleContext context) throws Exception {
        CatchlogHost.INSTANCE.stop();
    }
}
