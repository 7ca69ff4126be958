/* Stand-in for the hybrid SDK's namespace entry (outside code): the module entry
 * (app.sdk.fusion.bridge.BridgeModule) as the namespace registry holds it. */
package app.sdk.hybrid.bridge;

import app.sdk.fusion.bridge.BridgeModule;

public class NamespaceEntry extends BridgeModule {

    public NamespaceEntry(Class<?> moduleClass) {
        super(moduleClass);
    }
}
