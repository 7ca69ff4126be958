/*
 * Supplies the ComponentManager instance that ComponentManager's shared LazySingleton builds on
 * first use.
 */
package app.lifecycle;

public final class ComponentFactory extends LazySingleton<ComponentManager> {
    @Override
    public ComponentManager create() {
        return new ComponentManager();
    }
}
