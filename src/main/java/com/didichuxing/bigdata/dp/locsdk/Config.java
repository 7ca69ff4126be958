/*
 * Holds the location settings in static fields, each replaced by its own setter;
 * DIDILocationManagerImpl forwards locate mode, permission strategy and fused-provider use here,
 * and sets the navigation flag when navigation tracking starts or stops.
 */
package com.didichuxing.bigdata.dp.locsdk;

/** The location settings: how to locate, when permissions allow it, navigation state, fusion. */
public final class Config {
    public enum LocateMode {
        SAVE_POWER, HIGH_ACCURACY
    }

    public enum LocatePermissonStrategy {
        LOCATE_INGORE_PERMISSION, LOCATE_IF_APP_PERMISSON_ALLOWED, LOCATE_IF_SYSTEM_PERMISSON_ALLOWED, LOCATE_IF_ALL_PERMISSION_ALLOWED
    }

    /**
     * These defaults hold until a setter runs: high accuracy, every permission required, fused
     * provider off and navigation off; sPermissionStrategy is public, so it can also be read or
     * assigned directly.
     */
    private static LocateMode locateMode = LocateMode.HIGH_ACCURACY;
    public static LocatePermissonStrategy sPermissionStrategy = LocatePermissonStrategy.LOCATE_IF_ALL_PERMISSION_ALLOWED;
    private static boolean useFlp = false;
    private static boolean naviState = false;

    private Config() {}

    public static void setLocateMode(LocateMode mode) { locateMode = mode; }
    public static void setLocatePermissonStrategy(LocatePermissonStrategy s) { sPermissionStrategy = s; }
    public static void setUseFlp(boolean use) { useFlp = use; }
    public static void setNaviState(boolean navi) { naviState = navi; }
}
