package app.toggle;

import com.didichuxing.omega.sdk.init.OmegaConfigurator;

import apollo.core.Apollo;
import apollo.core.ApolloToggle;

/**
 * Stand-in for the toggle SDK's service for the tracking SDK (outside code, not served): a
 * tracking feature is on when its Apollo toggle is.
 */
public class ToggleServiceImpl implements OmegaConfigurator.IToggleService {
    @Override
    public boolean isToggleOn(String name) {
        ApolloToggle toggle = Apollo.getToggle(name);
        return toggle != null && toggle.isEnabled();
    }
}
