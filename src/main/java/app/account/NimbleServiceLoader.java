/*
 * Resolves an implementation of a requested type by trying several lookups in turn. It returns the
 * first non-null result, or null when none yields one. load is the shortcut for the default
 * "nimble" alias, and each step's outcome goes to a static tagged logger.
 */
package app.account;

import android.util.Log;

import app.factories.ProviderLoader;
import app.router.AppRouter;

public class NimbleServiceLoader {

    public static Logger LOG = Logger.withTag("NLogger");

    public static <T> T load(Class<T> clazz) {
        return loadWithAlias(clazz, "nimble");
    }

    /**
     * Tries the "nimble_custom" provider first, then the router, then the
     * service loader with the given alias, and finally the plain service loader.
     */
    public static <T> T loadWithAlias(Class<T> clazz, String name) {
        LOG.debug("loadGenerator clazz = " + clazz + ",name = " + name);

        // Any alias other than "nimble" or "nimble_custom" is logged with a fresh Throwable, so
        // the output carries the caller's stack trace.
        if (!("nimble".equals(name) || "nimble_custom".equals(name))) {
            Log.d("NLogger", "other alias: " + name, new Throwable());
        }

        Object result;
        // This lookup runs before the requested alias whatever name is, so when name is
        // "nimble_custom" the third lookup repeats it.
        result = ProviderLoader.loadWithAlias(clazz, "nimble_custom").getFirst();
        if (result == null) {
            result = AppRouter.route(clazz)
                    .withAlias(name)
                    .invoke(new Object[0]);
            if (result == null) {
                result = ProviderLoader.loadWithAlias(clazz, name).getFirst();
                if (result == null) {
                    result = ProviderLoader.load(clazz).getFirst();
                    LOG.debug("load by ServiceLoader result = " + result);
                } else {
                    LOG.debug("load by ServiceLoader and alias " + name + " result = " + result);
                }
            } else {
                LOG.debug("load by DRouter result = " + result);
            }
        } else {
            LOG.debug("load by nimble_custom result = " + result);
        }
        // Unchecked cast; the result is null when all four lookups miss.
        return (T) result;
    }
}
