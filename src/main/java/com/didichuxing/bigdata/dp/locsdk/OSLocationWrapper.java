package com.didichuxing.bigdata.dp.locsdk;

import android.location.Location;

/**
 * A position as the system's location provider gave it; the location SDK's filters and
 * EvilTransform read the system location back through getLocation.
 */
public class OSLocationWrapper {
    private final Location location;

    public OSLocationWrapper(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }
}
