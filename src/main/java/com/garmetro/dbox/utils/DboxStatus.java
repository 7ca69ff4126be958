/*
 * Integer codes for BLE link state (-1, 0, 1, 5), control command outcome (2, 3, 4) and
 * control-mode init result (6, 7). No two codes share a value, so a single int can carry any of
 * them.
 */
package com.garmetro.dbox.utils;

public class DboxStatus {

    /**
     * 蓝牙未开启
     */
    public static final int BLE_DISABLE = -1;
    /**
     * 已连接
     */
    public static final int BLE_CONNECTED = 0;
    /**
     * 未连接
     */
    public static final int BLE_DISCONNECTED = 1;
    /**
     * 连接中
     */
    public static final int BLE_CONNECTING = 5;

    /**
     * 控车命令发送成功，但是执行超时
     */
    public static final int COMMAND_TIMEOUT = 4;

    /**
     * 控车命令发送失败
     */
    public static final int COMMAND_FAILED = 3;
    /**
     * 控车命令成功
     */
    public static final int COMMAND_SUCCESS = 2;

    /**
     * 控车初始化成功
     */
    public static final int INIT_CONTROL_MODE_SUCCESS = 6;
    /**
     * 控车初始化失败
     */
    public static final int INIT_CONTROL_MODE_FAILED = 7;
}
