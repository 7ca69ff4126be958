/*
 * Serializable value holding one service name, its host address and an online flag, set by the
 * constructor and read through public fields.
 */
package com.didichuxing.didiam.foundation.net.nethost;

import java.io.Serializable;

/**
 * 网络地址
 */
public class NetUrlHost implements Serializable {

    public String name;     // 名称
    public String urlHost;  // 地址
    public boolean isOnline;// 是否线上环境

    public NetUrlHost(String name, String urlHost, boolean isOnline) {
        this.name = name;
        this.urlHost = urlHost;
        this.isOnline = isOnline;
    }
}
