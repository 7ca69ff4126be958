/*
 * Carries a city id and coordinates, readable from JSON by the Gson field names and passed between
 * components as a Parcelable.
 */
package com.garvilix.cityselector;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.city.select.LocationCreator;

public class Location implements Parcelable {
    @SerializedName("gulfstream_city_id")
    public int cityId;
    @SerializedName("lat")
    public double lantitude;
    @SerializedName("lng")
    public double longtitude;

    /**
     * Creator used by Android to rebuild instances from a parcel.
     */
    public static final Creator<Location> CREATOR = new LocationCreator();

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    /**
     * Reads an int, then a double, then a double, in the same order writeToParcel writes them;
     * changing either side alone would misread the fields.
     */
    public Location(Parcel in) {
        cityId = in.readInt();
        lantitude = in.readDouble();
        longtitude = in.readDouble();
    }

    public void setLantitude(double lantitude) {
        this.lantitude = lantitude;
    }

    public double getLantitude() {
        return lantitude;
    }

    public double getLongtitude() {
        return this.longtitude;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cityId);
        dest.writeDouble(lantitude);
        dest.writeDouble(longtitude);
    }

    public int getCityId() {
        return cityId;
    }

    public void setLongtitude(double longitude) {
        this.longtitude = longitude;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

}
