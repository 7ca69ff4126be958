/*
 * Reads and writes developer debug settings (a refresh-button flag, a custom host string, an
 * environment number and a remote-mode flag), each under its own key through
 * SharedPreferencesUtils. Every accessor is static, takes a Context and builds the preference
 * helper for that one call. The class keeps no state of its own, so a getter reads back whatever
 * the matching setter last stored.
 */
package com.didi.thanos.weex.debug;

import android.content.Context;

import com.didi.thanos.weex.util.SharedPreferencesUtils;

/**
 * 开发调试属性
 */
public class DebugProperties {

    /// ENV environment

    public static final int ENV_RELEASE = 0;
    public static final int ENV_PRE = 1;
    public static final int ENV_TEST = 2;

    /**
     * 是否显示刷新按钮
     */
    public final static String KEY_REFRESH_BTN = "thanos_refresh_btn";

    /**
     * 自定义后台地址
     */
    public final static String KEY_TEST_HOST = "thanos_test_host";

    /**
     * 预发/日常后台选择
     */
    public final static String KEY_ENV = "thanos_env";

    /**
     * 串联调试模式开关
     */
    public final static String KEY_REMOTE_MODE = "thanos_remote_mode";

    public static boolean getRefreshBtnShow(Context context) {
        boolean show = SharedPreferencesUtils.with(context)
                .getBoolean(KEY_REFRESH_BTN);
        return show;
    }

    public static void setRefreshBtnShow(Context context, boolean show) {
        SharedPreferencesUtils.with(context).putBoolean(KEY_REFRESH_BTN, show);
    }

    public static String getTestHost(Context context) {
        return SharedPreferencesUtils.with(context)
                .getString(KEY_TEST_HOST);
    }

    public static void setTestHost(Context context, String host) {
        SharedPreferencesUtils.with(context).put(KEY_TEST_HOST, host);
    }

    /**
     * ENV_RELEASE (0) is passed as the fallback value for when no environment has been stored
     * under KEY_ENV.
     */
    public static int getEnv(Context context) {
        return SharedPreferencesUtils.with(context)
                .getInt(KEY_ENV, ENV_RELEASE);
    }

    public static void setEnv(Context context, int env) {
        SharedPreferencesUtils.with(context).put(KEY_ENV, env);
    }

    public static boolean isRemoteModeEnabled(Context context) {
        boolean show = SharedPreferencesUtils.with(context)
                .getBoolean(KEY_REMOTE_MODE);
        return show;
    }

    public static void setRemoteModeEnabled(Context context, boolean enabled) {
        SharedPreferencesUtils.with(context).putBoolean(KEY_REMOTE_MODE, enabled);
    }
}
