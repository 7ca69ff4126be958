/*
 * Serializable city read from JSON by Gson through the SerializedName keys, with name, id, tags
 * and coordinates. Equality uses the name, the id and both coordinates, while the hash uses only
 * the name and the id, so cities that are equal always hash alike.
 */
package com.garvilix.cube.adapter.location;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class City implements Serializable {

    @SerializedName("lat")
    public double lantitude;

    @Override
    public String toString() {
        return "name=" + name + ":id=" + cityId + ":tags=" + tags + ":group=" + group + ":lat="
                + lantitude + ":lng=" + longtitude;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false; a subclass such as
        // InsuranceCity can still equal a plain City.
        if(!(obj instanceof City)) {
            return false;
        }

        return TextUtils.equals(name, ((City)obj).name) &&
                cityId == ((City)obj).cityId &&
                lantitude == ((City)obj).lantitude &&
                longtitude == ((City)obj).longtitude;
    }

    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        // Folds the 64-bit id into an int the way Long.hashCode does; the default id -1 gives
        // (int)(-1 ^ 0xFFFFFFFF) = 0.
        return 31 * result + (int) (cityId ^ (cityId >>> 32));
    }

    @SerializedName("lng")
    public double longtitude;
    @SerializedName("name")
    public String name;
    @SerializedName("cityid")
    public long cityId = -1;
    @SerializedName("tags")
    public String tags;
    /**
     * Fields without SerializedName are matched by Gson under their own field names.
     */
    public String group;
    public String cityNamePinyin;

    public boolean openBizForWrapper;
    public int openBizDivider = -1;

}
