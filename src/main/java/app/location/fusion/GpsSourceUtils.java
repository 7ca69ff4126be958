/*
 * Reads source tags from a Location's extras: the GPS source comes back as an int that defaults to
 * 0, and the Bluetooth source as a byte that defaults to -1.
 */
package app.location.fusion;

import android.location.Location;
import android.os.Bundle;

public class GpsSourceUtils {
    /**
     * A null location counts as not high precision; only source values 11 and 12 count as high
     * precision.
     */
    public static boolean isHighPrecisionGps(Location loc) {
        if (loc == null)
            return false;
        int state = getGpsSource(loc);
        // GPS来源为11或12
        return state == 11 || state == 12;
    }

    /**
     * loc must not be null here; isHighPrecisionGps checks for null before calling.
     */
    public static int getGpsSource(Location loc) {
        int source = 0;
        Bundle extras = loc.getExtras();
        if (extras != null) {
            source = extras.getInt("didi_gps_source", 0);
        }
        return source;
    }

    public static int getBtSource(Location location) {
        if (location == null)
            return -1;
        Bundle extras = location.getExtras();
        if (extras == null)
            return -1;
        // The stored byte widens to int, so the -1 default also comes back when extras lack the
        // key.
        return extras.getByte("didi_bt_loc_source", (byte) -1);
    }
}
