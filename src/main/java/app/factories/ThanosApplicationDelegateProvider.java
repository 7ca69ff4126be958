package app.factories;

import com.garmetro.garvilix.weex.ThanosApplicationDelegate;

import java.util.concurrent.Callable;

/**
 * Builds a new ThanosApplicationDelegate per call (the registry's factory for it); nothing is cached here.
 */
public final class ThanosApplicationDelegateProvider implements Callable<ThanosApplicationDelegate> {
    @Override
    public ThanosApplicationDelegate call() throws Exception {
        return new ThanosApplicationDelegate();
    }
}
