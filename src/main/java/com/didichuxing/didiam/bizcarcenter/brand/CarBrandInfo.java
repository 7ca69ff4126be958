/*
 * Gson model that names a car by serial id, brand id, style name and style year.
 */
package com.didichuxing.didiam.bizcarcenter.brand;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CarBrandInfo implements Serializable {

    @SerializedName("serialId") public String serialId;
    @SerializedName("brandId")  public Long   brandId;
    @SerializedName("styleName")public String styleName;
    @SerializedName("styleYear")public String styleYear;

    /**
     * String fields are printed in quotes; a null brandId prints as null because it is a boxed
     * Long.
     */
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
