package app.push.net;

import java.util.List;

/**
 * Picks the address the push connection dials from a host's resolved addresses (HostResolver
 * hands it a list that is never empty).
 */
public interface IpSelector {
    String select(List<String> ips);
}
