package app.city.select;

import android.os.Parcel;
import android.os.Parcelable;

import com.garvilix.cityselector.Location;

/**
 * Parcel creator of the city picker's location: reads it back in the order Location writes it.
 */
public class LocationCreator implements Parcelable.Creator<Location> {
    @Override
    public Location createFromParcel(Parcel in) {
        return new Location(in);
    }

    @Override
    public Location[] newArray(int size) {
        return new Location[size];
    }
}
