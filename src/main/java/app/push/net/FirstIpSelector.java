/*
 * Picks the first candidate; an empty list makes get(0) throw IndexOutOfBoundsException.
 */
package app.push.net;

import java.util.List;

public class FirstIpSelector implements IpSelector {
    @Override
    public String select(List<String> ips) {
        return ips.get(0);
    }
}
