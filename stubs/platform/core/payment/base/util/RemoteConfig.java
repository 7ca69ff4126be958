/* Stand-in for the pay platform's remote settings (outside code by this product's maker): a
 * parameter of the Apollo toggle of that name, the default when it has none. */
package platform.core.payment.base.util;

import apollo.core.Apollo;
import apollo.core.ApolloToggle;

public final class RemoteConfig {

    private RemoteConfig() {
    }

    public static String getString(String toggle, String key, String defaultValue) {
        ApolloToggle t = Apollo.getToggle(toggle);
        return t == null || t.getConfig() == null ? defaultValue : t.getConfig().getParam(key, defaultValue);
    }
}
