package app.core.login.base.facade;

import app.login.net.CityInfoProvider;

/**
 * The city the app is in, for the real-name pages: the provider the sign-in set-up hands in.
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
