package app.toggle;

import com.didichuxing.omega.sdk.init.OmegaConfigurator;

/**
 * Stand-in for the toggle SDK's service for the tracking SDK (outside code, not served): the type
 * the app hands the tracking configurator, which asks it nothing.
 */
public class ToggleServiceImpl implements OmegaConfigurator.IToggleService {
}
