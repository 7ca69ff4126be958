/*
 * Picks a candidate uniformly at random; an empty list makes nextInt throw
 * IllegalArgumentException.
 */
package app.push.net;

import java.util.List;
import java.util.Random;

public class RandomIpSelector implements IpSelector {
    public Random random = new Random();

    @Override
    public String select(List<String> ips) {
        return ips.get(random.nextInt(ips.size()));
    }
}
