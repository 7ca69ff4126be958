/*
 * Static state shared across the code: the main-thread Handler used for task timeouts, the Context
 * used for preferences, and the device config. It also holds the battery level, request
 * environment, firmware version, serial number and session key. The three getters read from
 * sDboxConfig and return an empty string until setConfig supplies a config.
 */
package com.garmetro.dbox.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.garmetro.dbox.entitys.DboxConfig;

/**
 * 公共的静态工具类
 */
public class StaticUtils {
    /**
     * 主线程handler
     */
    public static Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * 上下文
     */
    public static Context sContext;

    /**
     * 设备配置
     */
    public static DboxConfig sDboxConfig;

    /**
     * 当前手机电量
     */
    public static int sPower = -1;

    /**
     * 当前的序列号
     */
    public static int sSequence = 0;

    /**
     * 请求环境
     */
    public static RequestEnv sRequestEnv = RequestEnv.RELEASE;

    /**
     * 当前dbox的固件版本
     */
    public static String sVersion;

    /**
     * 当前设备的sn号
     */
    public static String sSn;

    /**
     * 会话密钥
     */
    public static byte[] sSessionKey;


    /**
     * 获取设备名称
     *
     * @return 设备名称
     */
    public static String getDeviceName() {
        // With no config, phone and name are both empty, so TokenUtlis.generateUsrAndSn builds the
        // key ",".
        return sDboxConfig != null ? sDboxConfig.getDeviceName() : "";
    }

    /**
     * 获取手机号 用在token校验中 用户唯一标识
     *
     * @return 手机号
     */
    public static String getPhone() {
        return sDboxConfig != null ? sDboxConfig.getPhone() : "";
    }

    /**
     * 获取Ticket
     *
     * @return ticket
     */
    public static String getTicket() {
        return sDboxConfig != null ? sDboxConfig.getTicket() : "";
    }

    public static void setConfig(DboxConfig dboxConfig) {
        StaticUtils.sDboxConfig = dboxConfig;
    }
}
