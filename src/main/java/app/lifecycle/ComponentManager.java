/*
 * Keeps a shared list of registered objects, including each instance a LazySingleton builds, and
 * on destroy empties the list, calling destroy on entries that implement ComponentLifecycle.
 */
package app.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class ComponentManager implements ComponentLifecycle {
    public static LazySingleton<ComponentManager> factory = new ComponentFactory();
    public List<Object> objects = new ArrayList<>();

    public static ComponentManager getInstance() {
        return factory.get();
    }

    public ComponentManager() {
    }

    @Override
    public void destroy() {
        // Always take the first entry, since each removal shifts the rest down
        int i = 0;
        while (i < this.objects.size()) {
            Object item = this.objects.remove(i);
            // Entries that do not implement ComponentLifecycle are simply dropped from the list.
            if (item != null && (item instanceof ComponentLifecycle)) {
                ((ComponentLifecycle) item).destroy();
            }
        }
    }

    @Override
    public void init() {
    }

    /**
     * Null is ignored, and the same object may be added twice, so it would be destroyed twice.
     */
    public synchronized void register(Object o) {
        if (o != null) {
            this.objects.add(o);
        }
    }
}
