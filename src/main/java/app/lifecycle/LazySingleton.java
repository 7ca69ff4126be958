/*
 * Builds its value once through create, using double-checked locking on this holder.
 */
package app.lifecycle;

public abstract class LazySingleton<T> {
    public volatile T instance;

    public abstract T create();

    public final T get() {
        if (this.instance == null) {
            synchronized (this) {
                if (this.instance == null) {
                    // The instance is assigned before registering, so when the factory being built
                    // is ComponentManager's own, the nested getInstance call finds it instead of
                    // recursing.
                    this.instance = create();
                    ComponentManager.getInstance().register(this.instance);
                }
            }
        }
        return this.instance;
    }
}
