/*
 * Pluggable host lookup used by HostResolver; DEFAULT holds one shared instance as a constant.
 */
package app.push.net;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

/**
 * DNS 解析接口
 */
public interface DnsResolver {
    DnsResolver DEFAULT = new DefaultDnsResolver();
    List<InetAddress> lookup(String host) throws UnknownHostException;
}
