package app.core.login.base.facade;

import app.login.net.CityInfoProvider;

/**
 * Plain stand-in for the sign-in SDK's city facade (outside code): nothing in the build hands it a
 * city provider (login.api.EnvironmentProviderImpl, built by the LoginComponent version that stays
 * out of the build, would), so it answers none and the real-name pages send no city.
 */
public final class CityInfoHolder {
    private CityInfoHolder() {
    }

    public static CityInfoProvider getCityInfoProvider() {
        return null;
    }

    public static CityInfoProvider getProvider() {
        return null;
    }
}
