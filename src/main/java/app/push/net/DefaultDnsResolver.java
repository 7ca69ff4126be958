package app.push.net;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

/**
 * DnsResolver.DEFAULT: the system's resolver, every address it knows for the host.
 */
public class DefaultDnsResolver implements DnsResolver {
    @Override
    public List<InetAddress> lookup(String host) throws UnknownHostException {
        if (host == null) {
            throw new UnknownHostException("host == null");
        }
        return Arrays.asList(InetAddress.getAllByName(host));
    }
}
