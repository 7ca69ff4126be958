/*
 * Generic DelegateRegistry callback that adds every delegate it receives to the given collection,
 * ignoring the name string and setting no BizInfo.
 */
package app.delegate;

import java.util.Collection;

public class ObjectCollector implements DelegateRegistry.CallBack {
    public final DelegateRegistry registry;
    public final Collection collected;

    public ObjectCollector(DelegateRegistry registry, Collection collected) {
        this.registry = registry;
        this.collected = collected;
    }

    @Override
    public void accept(String str, Object service) {
        this.collected.add(service);
    }
}
