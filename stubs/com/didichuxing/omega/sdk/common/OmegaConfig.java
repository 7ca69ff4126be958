package com.didichuxing.omega.sdk.common;

/**
 * Stand-in for the tracking SDK's settings (outside code): its switches and the providers the app
 * hands it (user id, phone, city, locale, dialling code).
 */
public class OmegaConfig {
    public static boolean DEBUG_MODEL = false;

    public interface IGetUid {
        String getDidiPassengerUid();
    }

    public interface IGetPhone {
        String getPhone();
    }

    public interface IGetCityId {
        int getCityId();
    }

    public interface ILocale {
        String getLocale();
    }

    public interface IGetDailingCountryCode {
        String getDailingCountryCode();
    }
}
