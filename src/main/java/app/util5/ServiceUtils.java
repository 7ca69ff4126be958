package app.util5;

import app.factories.ProviderLoader;

import java.util.Iterator;

public final class ServiceUtils {

    /**
     * Returns the first provider loaded for {@code serviceClass}, or null if there is none.
     */
    public static <S> S loadFirst(Class<S> serviceClass) {
        // A null loader gives null, as does a loader with no providers.
        ProviderLoader<S> p = ProviderLoader.load(serviceClass);
        if (p == null) {
            return null;
        }

        Iterator<S> iterator = p.iterator();
        return iterator.hasNext() ? iterator.next() : null;
    }

    /**
     * Returns null rather than an empty iterator when no loader is found, so callers must check
     * for null.
     */
    public static <S> Iterator<S> iterateServices(Class<S> serviceClass) {
        ProviderLoader<S> p = ProviderLoader.load(serviceClass);
        if (p == null) {
            return null;
        }

        return p.iterator();
    }

}
