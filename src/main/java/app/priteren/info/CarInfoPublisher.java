package app.priteren.info;

import com.garvilix.cube.adapter.priteren.CarInfoItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.lifecycle.ComponentLifecycle;
import app.lifecycle.LazySingleton;

/**
 * Publish car info to all the subscribers.
 *
 */
public class CarInfoPublisher implements ComponentLifecycle {

    /**
     * Listeners are held weakly, so registering does not keep a listener alive; one with no other
     * strong reference may be collected and silently stop getting events.
     */
    public List<WeakReference<CarInfoListener>> listeners = new ArrayList<>(1);

    /**
     * Type codes are passed through dispatchCarInfo unchanged; this class never inspects them.
     */
    public static final int TYPE_0 = 0;
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;

    public interface CarInfoListener {

        /**
         * Notify the listener of car info.
         *
         * @param priteRenData the car info
         * @param type          the type code
         */
        void onCarInfoChanged(CarInfoItem priteRenData, int type);
    }


    /**
     * getInstance returns whatever this field yields, so assigning another factory changes the
     * instance every later caller gets.
     */
    public static LazySingleton<CarInfoPublisher> factory = new PriteRenManagerFactory();

    /**
     * Get an instance of Car Info Publisher
     *
     * @return the singleton instance of CarInfoPublisher
     */
    public static CarInfoPublisher getInstance() {
        return factory.get();
    }

    public CarInfoPublisher() {
    }


    /**
     * Add a car info listener to be informed about car info changes.
     *
     * @param carInfoListener the car info listener
     */
    public void addListener(CarInfoListener carInfoListener) {
        if (carInfoListener != null) {
            // Duplicates are not checked: adding the same listener twice makes it notified twice
            // per dispatch.
            listeners.add(new WeakReference<>(carInfoListener));
        }
    }

    /**
     * Remove car info listener.
     *
     * @param carInfoListener the car info listener
     */
    public void removeListener(CarInfoListener carInfoListener) {
        if (carInfoListener == null) {
            return;
        }

        // The loop does not stop at the first match, so every copy of the listener is removed, and
        // cleared references are pruned along the way.
        Iterator<WeakReference<CarInfoListener>> iter = listeners.iterator();
        while (iter.hasNext()) {
            WeakReference<CarInfoListener> ref = iter.next();
            if (ref == null || ref.get() == null) {
                iter.remove();
            } else {
                CarInfoListener listener = ref.get();
                if (carInfoListener == listener) {
                    iter.remove();
                }
            }
        }
    }

    /**
     * Dispatch the car info
     *
     * @param priteRenData the car info
     * @param type          the type code
     */
    public void dispatchCarInfo(CarInfoItem priteRenData, int type) {
        // Listeners run synchronously on the caller's thread in insertion order, and an exception
        // from one stops the rest. A listener must not add or remove listeners here, or the list
        // iterator throws ConcurrentModificationException.
        Iterator<WeakReference<CarInfoListener>> iter = listeners.iterator();
        while (iter.hasNext()) {
            WeakReference<CarInfoListener> ref = iter.next();
            CarInfoListener listener = ref == null ? null : ref.get();
            if (listener == null) {
                iter.remove();
            } else {
                listener.onCarInfoChanged(priteRenData, type);
            }
        }
    }

    @Override
    public void init() {
    }

    @Override
    public void destroy() {
    }
}
