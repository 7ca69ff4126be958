/*
 * Chooses which base URL ConstantUtils.getRequestFullUrl puts before a path.
 */
package com.garmetro.dbox.utils;

public enum RequestEnv {
    /**
     * 正式环境地址
     */
    RELEASE,
    /**
     * 开发环境地址
     */
    DEV,

}
