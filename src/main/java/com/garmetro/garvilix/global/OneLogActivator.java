/*
 * Swarm plugin that publishes one UserInfoProviderImpl instance as the UserInfoProvider service
 * while the bundle is active and releases the reference on stop.
 */
package com.garmetro.garvilix.global;

import com.didichuxing.swarm.runtime.SwarmPlugin;

import app.global.UserInfoProviderImpl;
import app.common.bridge.user.UserInfoProvider;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.osgi.framework.BundleContext;

public class OneLogActivator extends SwarmPlugin {
  public UserInfoProviderImpl service = new UserInfoProviderImpl();

  /**
   * Read-only list holding the single bundle manifest path.
   */
  public static final List<String> BUNDLE_MANIFESTS =
          Collections.unmodifiableList(Arrays.asList(
                  "bundles/theonelog/manifest.json"
          ));
  @Override
  public void start(BundleContext context) {
    // Registered without service properties.
    context.registerService(UserInfoProvider.class, service, null);
  }

  @Override
  public void stop(BundleContext context) {
    context.ungetService(context.getServiceReference(UserInfoProvider.class));
  }
}
