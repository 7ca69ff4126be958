/*
 * Serializable payload that the scanner reads from intent extras under KEY_CONTAINER_PARAMS and
 * posts back on EventBus. It carries the requesting caller's id and the scanned text.
 */
package com.garmetro.xiaojuche.qrcode.scan;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class EventMsgQRCodeScanResultContainer implements Serializable {
    public static final String KEY_CONTAINER_PARAMS = "resultContainer";
    public static final int __ID_NOT_SPECIFIED = -1;
    public static final int ID_HOME = 0;    // 主页扫一扫
    public static final int ID_HYBRID = 1;  // hybrid 启动扫一扫

    public int theReqId = __ID_NOT_SPECIFIED;
    public String theResult;//扫描后的结果
}
