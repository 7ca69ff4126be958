/*
 * Its bundle context answers little beyond registering, looking up and releasing services, throws
 * UnsupportedOperationException for other OSGi calls, and keys each service by one class name.
 */
package app.sdk.framework.core;

import android.app.Application;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkEvent;
import org.osgi.framework.FrameworkListener;
import org.osgi.framework.ServiceReference;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the maker's OSGi-style plug-in framework (outside code, not served): starts a
 * plug-in's activator with a bundle context that keeps the services it registers (by class
 * name), then tells the framework listener that the framework started. The bundle manifests are
 * recorded, not loaded: no bundle is installed from them.
 */
public final class CardValidator {

    private static final CardValidator INSTANCE = new CardValidator();

    /** Registered services by class name, in registration order. */
    public final Map<String, Object> services = new LinkedHashMap<>();
    public final List<String> manifests = new ArrayList<>();
    public Application application;
    public BundleContext context;

    private CardValidator() {
    }

    public static CardValidator getInstance() {
        return INSTANCE;
    }

    public synchronized void startFramework(Application app, BundleActivator activator, String[] bundleManifests,
                                            FrameworkListener listener) {
        application = app;
        Collections.addAll(manifests, bundleManifests);
        context = (BundleContext) Proxy.newProxyInstance(BundleContext.class.getClassLoader(),
                new Class<?>[]{BundleContext.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "registerService":
                            String name = args[0] instanceof Class ? ((Class<?>) args[0]).getName()
                                    : args[0] instanceof String[] ? ((String[]) args[0])[0] : String.valueOf(args[0]);
                            // Unlike OSGi, which returns a ServiceRegistration, this gives null;
                            // of several class names only the first is kept.
                            services.put(name, args[1]);
                            return null;
                        case "getServiceReference":
                            String key = args[0] instanceof Class ? ((Class<?>) args[0]).getName() : String.valueOf(args[0]);
                            return services.containsKey(key) ? reference(key) : null;
                        case "getService":
                            return services.get(((ServiceReference<?>) args[0]).getProperty("objectClass"));
                        case "ungetService":
                            // Unlike OSGi, where ungetService only releases the caller's use, this
                            // removes the service itself.
                            return args[0] != null && services.remove(((ServiceReference<?>) args[0]).getProperty("objectClass")) != null;
                        case "getProperty":
                            return null;
                        case "toString":
                            return "BundleContext" + services.keySet();
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "equals":
                            return proxy == args[0];
                        default:
                            throw new UnsupportedOperationException(method.getName());
                    }
                });
        Bundle system = systemBundle(context);
        try {
            activator.start(context);
            if (listener != null) {
                listener.frameworkEvent(new FrameworkEvent(FrameworkEvent.STARTED, system, null));
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.frameworkEvent(new FrameworkEvent(FrameworkEvent.ERROR, system, e));
            }
        }
    }

    /** The framework's own bundle (id 0), the source of its events. */
    private static Bundle systemBundle(BundleContext context) {
        return (Bundle) Proxy.newProxyInstance(Bundle.class.getClassLoader(),
                new Class<?>[]{Bundle.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getBundleId":
                            return 0L;
                        case "getSymbolicName":
                            return "system.bundle";
                        case "getState":
                            return Bundle.ACTIVE;
                        case "getBundleContext":
                            return context;
                        case "hashCode":
                            return 0;
                        case "equals":
                            return proxy == args[0];
                        case "toString":
                            return "system.bundle";
                        default:
                            throw new UnsupportedOperationException(method.getName());
                    }
                });
    }

    private static ServiceReference<?> reference(String name) {
        return (ServiceReference<?>) Proxy.newProxyInstance(ServiceReference.class.getClassLoader(),
                new Class<?>[]{ServiceReference.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getProperty":
                            // Unlike OSGi, where objectClass is a String[], this gives the single
                            // name that getService keys on.
                            return "objectClass".equals(args[0]) ? name : null;
                        case "hashCode":
                            return name.hashCode();
                        case "equals":
                            return proxy == args[0];
                        case "toString":
                            return "ServiceReference[" + name + "]";
                        default:
                            throw new UnsupportedOperationException(method.getName());
                    }
                });
    }
}
