package com.didichuxing.swarm.runtime;

import org.osgi.framework.BundleActivator;

/**
 * Stand-in for the maker's plug-in base class (outside code, not served): a bundle activator that
 * app.sdk.framework.core.CardValidator starts with its bundle context.
 */
public abstract class SwarmPlugin implements BundleActivator {
}
