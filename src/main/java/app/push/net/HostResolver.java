/*
 * Chooses the server IP and port for a connection. A stored address and port from AddressStore
 * take priority. Otherwise the host is looked up through the DnsResolver, IPv6 results are dropped
 * when ConnectionManager reports IPv6 disabled, and the IpSelector picks one candidate.
 * resolveAddress and resolvePort test the same stored-address condition, so both return the stored
 * pair or both take the fresh path.
 */
package app.push.net;

import android.content.Context;
import android.text.TextUtils;
import app.push.address.AddressStore;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * HostResolver 负责根据域名获取可用于连接的目标服务器地址。
 * <p>
 * 使用 {@link DnsResolver} 进行域名解析，并通过 {@link IpSelector} 选择实际使用的 IP 地址。
 * </p>
 */
public class HostResolver {
    public String host;
    public int port;
    public DnsResolver dnsResolver;
    public IpSelector selector;

    public Context context;

    /**
     * Replaced on every lookup; holds the filtered results of the latest refreshAddresses call.
     */
    public List<InetAddress> resolvedAddresses = new ArrayList<>();

    public HostResolver(Context ctx, String host, int port, DnsResolver dnsResolver, IpSelector selector) {
        this.context = ctx;
        this.host = host;
        this.port = port;
        this.dnsResolver = dnsResolver;
        this.selector = selector;
    }

    /**
     * 获取一个目标 IP。
     * <p>已保存的地址和端口都有效时直接使用，否则解析域名并由 IP 选择策略挑选。</p>
     *
     * @return 解析后的 IP 地址字符串
     */
    public String resolveAddress() {
        String ipInfo = AddressStore.getInstance(context).getIp();
        int oldPort = AddressStore.getInstance(context).getPort();
        // A stored IP with a port of zero or below is ignored, which forces a fresh lookup.
        if (!TextUtils.isEmpty(ipInfo) && oldPort > 0) {
            return ipInfo;
        }
        List<String> addrs = resolveHostAddresses(); // 获取地址列表
        return selector.select(addrs); // 选择一个地址
    }

    /**
     * 解析域名对应的地址列表，供 {@link IpSelector} 进一步挑选。
     *
     * @return 所有候选地址
     */
    private List<String> resolveHostAddresses() {
        // refresh resolved address every time
        refreshAddresses();
        if (!resolvedAddresses.isEmpty()) {
            List<String> list = new ArrayList<>();
            for (InetAddress inetAddress : resolvedAddresses) {
                list.add(inetAddress.getHostAddress());
            }
            return list;
        }
        // When the lookup failed or every result was filtered out, the host name itself becomes
        // the only candidate, so the selector never gets an empty list from here.
        return Arrays.asList(host);
    }

    /**
     * 重新查询域名并缓存到本地列表
     */
    private void refreshAddresses() {
        try {
            // Cleared first so that a failing lookup leaves the list empty rather than holding
            // stale results.
            resolvedAddresses.clear();
            List<InetAddress> inetAddressList = dnsResolver.lookup(host);
            boolean enableV6 = ConnectionManager.getInstance().isIpv6Enabled();
            // Example: one IPv4 and one IPv6 result with IPv6 disabled leaves only the IPv4
            // address.
            if (!enableV6) {
                Iterator<InetAddress> iterator = inetAddressList.iterator();
                while (iterator.hasNext()) {
                    InetAddress nextAddr = iterator.next();
                    if (nextAddr instanceof Inet6Address) {
                        DebugLog.debug("push-debug", "remove ipv6:");
                        iterator.remove();
                    }
                }
            }
            resolvedAddresses.addAll(inetAddressList);
        } catch (Throwable t) {
            // ignore
        }
    }

    /**
     * 获取端口：已保存的地址和端口都有效时用保存的端口，否则用配置端口，配置无效时用默认端口。
     *
     * @return 端口号
     */
    public int resolvePort() {
        String ipInfo = AddressStore.getInstance(context).getIp();
        int oldPort = AddressStore.getInstance(context).getPort();
        if (!TextUtils.isEmpty(ipInfo) && oldPort > 0) {
            return oldPort;
        }
        // Example: with nothing stored, a configured port of 0 and a constructor port of 8080, the
        // result is 8080.
        int calPort = ConfigManager.getInstance().getPort();
        return calPort > 0 ? calPort : port;
    }
}
