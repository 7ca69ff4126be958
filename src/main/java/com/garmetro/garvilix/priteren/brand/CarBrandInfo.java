/*
 * Carries a car's series id, brand id, style name and year, parsed by Gson from camel-case keys.
 * Here serialId is a String, while the other types hold it as a number. toString prints all four
 * fields.
 */
package com.garmetro.garvilix.priteren.brand;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 车辆信息
 */
public class CarBrandInfo implements Serializable {
    @SerializedName("serialId")
    public String serialId;

    @SerializedName("brandId")
    public Long brandId;

    @SerializedName("styleName")
    public String styleName;

    @SerializedName("styleYear")
    public String styleYear;

    @Override
    public String toString() {
        return "CarBrandInfo{" +
               "serialId='" + serialId + '\'' +
               ", brandId=" + brandId +
               ", styleName='" + styleName + '\'' +
               ", styleYear='" + styleYear + '\'' +
               '}';
    }
}
