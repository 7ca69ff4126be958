package app.core.login.base.facade;

import app.login.net.CityInfoProvider;

/**
 * Stand-in for the sign-in SDK's city facade (outside code): it keeps the city provider the
 * sign-in set-up hands in (login.api.EnvironmentProviderImpl, built by the LoginComponent version
 * that stays out of the build); with none handed in, the real-name pages send no city.
 */
public final class CityInfoHolder {
    private static volatile CityInfoProvider provider;

    private CityInfoHolder() {
    }

    public static void setCityInfoProvider(CityInfoProvider cityInfoProvider) {
        provider = cityInfoProvider;
    }

    public static CityInfoProvider getCityInfoProvider() {
        return provider;
    }

    public static CityInfoProvider getProvider() {
        return provider;
    }
}
