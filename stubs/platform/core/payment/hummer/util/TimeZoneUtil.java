/* Stand-in for the pay platform's time-zone helper (outside code by this product's maker): the
 * device's time zone id. */
package platform.core.payment.hummer.util;

import java.util.TimeZone;

public final class TimeZoneUtil {

    private TimeZoneUtil() {
    }

    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }
}
