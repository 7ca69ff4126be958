/*
 * Holds the request hosts for each network environment and the current environment, and saves both
 * in AmConfig's store. The single instance comes from a LazySingleton factory. Its constructor
 * restores saved state first, then fills defaults from IAllNetUrlHosts (loaded through
 * ServiceUtils.loadFirst) only if the map is still empty. setCurrentEnvi and putHosts update
 * memory, notify the one listener with the current environment's hosts, and save. toAbsoluteUrl
 * adds a scheme to scheme-less URLs, choosing https only for the line environment.
 */
package d.e.e.c.nethost;

import android.text.TextUtils;

import app.config3.AmConfig;
import app.lifecycle.LazySingleton;
import app.util5.ServiceUtils;

import com.didichuxing.didiam.foundation.net.nethost.IAllNetUrlHosts;
import com.didichuxing.didiam.foundation.net.nethost.NetEnvi;
import com.didichuxing.didiam.foundation.net.nethost.NetUrlHosts;

import java.util.HashMap;
import java.util.Map;

/**
 * url 网络地址配置
 */
public class NetHostConfig {
    public static final String KEY_HOSTS = "net_url_hosts";
    public static final String KEY_ENVI = "cur_net_envi";

    public static LazySingleton<NetHostConfig> factory = new NetHostConfigFactory();
    public static NetHostConfig getInstance() {
        return factory.get();
    }

    /**
     * Keyed by environment; an environment may have no entry, so listeners can receive null hosts.
     */
    public HashMap<NetEnvi, NetUrlHosts> hostsMap = new HashMap<>(4);
    public NetEnvi currentEnvi = NetEnvi.line;
    public HostsListener listener;

    public interface HostsListener {

        /**
         * hosts 变化时回调
         *
         * @param hosts 当前环境的 hosts
         */
        void onHostsChanged(NetUrlHosts hosts);
    }

    /**
     * Returns the live map, so changes made by callers affect this config.
     */
    public Map<NetEnvi, NetUrlHosts> getHostsMap() {
        return hostsMap;
    }

    public NetEnvi getCurrentEnvi() {
        return currentEnvi;
    }

    public NetHostConfig() {
        restoreState();
        loadDefaultHosts();
    }

    public void reset() {
        // The environment is removed at once and the hosts asynchronously; currentEnvi in memory
        // keeps its value.
        AmConfig.getStore().remove(KEY_ENVI);
        AmConfig.getStore().removeAsync(KEY_HOSTS);
        hostsMap.clear();
        loadDefaultHosts();
    }

    private void restoreState() {
        Object obj = AmConfig.getStore().getObject(KEY_HOSTS);
        if (obj instanceof Map) {
            HashMap<NetEnvi, NetUrlHosts> hosts = (HashMap) obj;
            // A stored map is used only if it has exactly four entries; otherwise the defaults
            // loaded next fill the empty map.
            if (hosts.size() == 4) {
                hostsMap = hosts;
            }
        }
        // The stored name wins, and the current value's name is the fallback when none is saved.
        currentEnvi = NetEnvi.parse(AmConfig.getStore().getString(KEY_ENVI, currentEnvi.name()));
    }

    private void loadDefaultHosts() {
        if (hostsMap == null || hostsMap.size() == 0) {
            IAllNetUrlHosts urls = ServiceUtils.loadFirst(IAllNetUrlHosts.class);
            if (urls != null) {
                HashMap<NetEnvi, NetUrlHosts> defaultHosts = urls.getAllNetUrlHosts();
                if (defaultHosts != null) {
                    hostsMap.putAll(defaultHosts);
                }
            }
        }
    }

    /**
     * 设置当前的环境
     *
     * @param envi 环境
     */
    public void setCurrentEnvi(NetEnvi envi) {
        if (envi == null) {
            return;
        }
        currentEnvi = envi;

        if (listener != null) {
            listener.onHostsChanged(hostsMap.get(currentEnvi));
        }

        AmConfig.getStore().putString(KEY_ENVI, envi.name());
    }


    /**
     * 更新某个环境的 hosts
     *
     * @param envi     环境
     * @param allHosts 该环境的 hosts
     */
    public void putHosts(NetEnvi envi, NetUrlHosts allHosts) {
        if (envi == null || allHosts == null) {
            return;
        }

        hostsMap.put(envi, allHosts);
        if (listener != null){
            // The listener gets the current environment's hosts even when a different environment
            // was updated.
            listener.onHostsChanged(hostsMap.get(currentEnvi));
        }

        // The whole map is saved, not just the changed entry.
        AmConfig.getStore().putObjectAsync(KEY_HOSTS, hostsMap);
    }


    /**
     * 设置 hosts 变化监听，设置后立即回调当前环境的 hosts
     *
     * @param listener 监听
     */
    public void setListener(HostsListener listener) {
        if (listener == null) {
            // Null keeps the existing listener; a new listener replaces the old one.
            return;
        }
        this.listener = listener;
        this.listener.onHostsChanged(hostsMap.get(currentEnvi));
    }

    public String toAbsoluteUrl(String httpOrHttps) {
        if (TextUtils.isEmpty(httpOrHttps)) {
            return httpOrHttps;
        }
        // Anything starting with "http:" or "https:" is returned unchanged.
        if (httpOrHttps.startsWith("http:") || httpOrHttps.startsWith("https:")) {
            return httpOrHttps;
        }

        String url = httpOrHttps;
        if (!httpOrHttps.startsWith("//")) {
            url = new StringBuffer("//").append(httpOrHttps).toString();
        }

        String prefix = currentEnvi == NetEnvi.line ? "https:" : "http:";
        url = new StringBuffer(prefix).append(url).toString();
        return url;
    }

}
