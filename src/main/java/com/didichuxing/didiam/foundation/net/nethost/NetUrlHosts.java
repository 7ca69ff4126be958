/*
 * Keeps an ordered list of named host entries for one environment. Hosts are appended with addHost
 * and looked up either by service name or by list position.
 */
package com.didichuxing.didiam.foundation.net.nethost;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 网络环境服务地址的集合容器
 */
public class NetUrlHosts implements Serializable {

    // 网络服务地址集合
    public ArrayList<NetUrlHost> mUrlHosts = new ArrayList<>(1);

    /**
     * 添加服务地址
     *
     * @param urlKey  服务名称
     * @param urlHost 服务对接地址 host
     */
    public void addHost(String urlKey, String urlHost, boolean isOnline) {
        mUrlHosts.add(new NetUrlHost(urlKey, urlHost, isOnline));
    }

    /**
     * 获取服务名称对应的服务地址
     *
     * @param urlKey 标识服务对应的名称
     * @return 服务对接地址 host
     */
    public String getUrlHost(String urlKey) {
        // A null or empty key returns null before the scan, because the loop calls equals on the
        // key.
        if (TextUtils.isEmpty(urlKey)) return null;
        for (int i = 0; i < mUrlHosts.size(); i++) {
            NetUrlHost aHost = mUrlHosts.get(i);
            // The scan is linear and returns the first match, so if one name was added twice the
            // earlier host wins. Null entries added through addHost(NetUrlHost) are skipped.
            if (null != aHost && urlKey.equals(aHost.name)) {
                return aHost.urlHost;
            }
        }
        return null;
    }

    public int size() {
        return mUrlHosts.size();
    }

    public void addHost(NetUrlHost aHost) {
        mUrlHosts.add(aHost);
    }

    public NetUrlHost getHost(int position) {
        // Out-of-range positions return null instead of throwing: with three hosts, positions 0 to
        // 2 succeed, while 3 or -1 give null.
        if (position >= 0 && position <= mUrlHosts.size() - 1) {
            return mUrlHosts.get(position);
        }
        return null;
    }
}
