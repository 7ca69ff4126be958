/*
 * Wraps an analytics SDK that is reached only through reflection, so the app runs whether or not
 * that SDK class is present. The single lazily created instance looks the class up once. Each
 * public method then calls a static method on it through ReflectionHelper, or does nothing
 * (fetchOmegaId returns "") when the lookup failed.
 */
package app.stats;

import java.util.Map;

import upgrade.params.ReflectionHelper;

/**
 * 统计SDK(埋点SDK： Omega SDK)的 Wrapper
 */
public class OmegaTracker {
    private static final String CLS_OMEGASDK = "com.didichuxing.omega.sdk.init.OmegaSDK";

    /**
     * Stays null when the class is missing; every method checks it before making a reflective
     * call.
     */
    private Class<?> sdkClass;

    private static class SingletonHolder {
        static final OmegaTracker INSTANCE = new OmegaTracker();
    }

    public static OmegaTracker getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public String fetchOmegaId() {
        if (sdkClass != null) {
            return (String) ReflectionHelper.invokeStaticMethod(sdkClass, "getOmegaId", null, null);
        }
        return "";
    }

    private OmegaTracker() {
        try {
            sdkClass = Class.forName(CLS_OMEGASDK);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void trackEvent(String id) {
        if (sdkClass != null) {
            Class<?>[] parameterTypes = new Class[] {String.class};
            ReflectionHelper.invokeStaticMethod(sdkClass, "trackEvent", parameterTypes, new Object[]{id});
        }
    }

    public void trackEventWithParams(String id, Map<String, Object> map) {
        if (sdkClass != null) {
            Class<?>[] parameterTypes = new Class[] {String.class, Map.class};
            ReflectionHelper.invokeStaticMethod(sdkClass, "trackEvent", parameterTypes, new Object[]{id, map});
        }
    }
}
