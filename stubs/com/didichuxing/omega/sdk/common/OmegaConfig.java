package com.didichuxing.omega.sdk.common;

/**
 * Stand-in for the tracking SDK's settings (outside code): its switches and the providers the app
 * hands it (user id, phone, city, locale, dialling code).
 */
public class OmegaConfig {
    public static boolean DEBUG_MODEL = false;
    public static boolean SWITCH_TIMEOUT_EXCEPTION = false;
    public static int TIMEOUT_EXCEPTION_SOLUTION = 0;
    public static long TIMEOUT_EXCEPTION_FOREGROUND = 60;
    public static long TIMEOUT_EXCEPTION_BACKGROUND = 120;
    public static int EVENT_SEND_QUEUE_MAX_NUMBER = 50;
    public static long SEND_EVENT_BACKEND_THREAD_RUN_INTERVAL = 30000;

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
