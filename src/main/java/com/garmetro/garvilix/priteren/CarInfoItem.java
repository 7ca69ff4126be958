/*
 * Holds one vehicle's record as Gson maps it to and from JSON: brand, series and style names and
 * ids, plate, VIN, engine number, colour, city, registration and market times, mileage, owner and
 * plate type. Nearly every value is kept as a string, even number-like ones such as mile and
 * outputVolume, so callers must parse them where they need numbers.
 */
package com.garmetro.garvilix.priteren;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CarInfoItem implements Serializable {

    @SerializedName("colorName")
    public String colorName;

    @SerializedName("engineNo")
    public String engineNo;

    @SerializedName("brandName")
    public String brandName;

    @SerializedName("plateNo")
    public String plateNo;

    @SerializedName("colorId")
    public String colorId;

    @SerializedName("serialLogoUrl")
    public String serialLogoUrl;

    @SerializedName("outputVolume")
    public String outputVolume;

    @SerializedName("styleName")
    public String styleName;

    @SerializedName("type")
    public String type;

    @SerializedName("serialName")
    public String serialName;

    @SerializedName("regTime")
    public String regTime;

    @SerializedName("styleYear")
    public String styleYear;

    @SerializedName("cityName")
    public String cityName;

    /**
     * Boxed Long rather than long, so a response without serialId leaves it null instead of 0;
     * callers must null-check before unboxing, as with styleId and brandId.
     */
    @SerializedName("serialId")
    public Long serialId;

    @SerializedName("styleId")
    public Long styleId;

    @SerializedName("brandId")
    public Long brandId;

    @SerializedName("carCityId")
    public String carCityId;

    /**
     * Kept as a string here, while UpdateCarBasicInfo holds a flag of the same name as an int.
     */
    @SerializedName("isUniformity")
    public String isUniformity;

    @SerializedName("vin")
    public String vin;

    @SerializedName("brandLogo")
    public String brandLogo;

    @SerializedName("mile")
    public String mile;

    @SerializedName("marketTime")
    public String marketTime;

    /**
     * OCR 返回的文件名
     */
    public String ocrFilename;

    public String fileName;

    /**
     * 车主
     */
    @SerializedName("ownerName")
    public String ownerName;

    @SerializedName("carHpzl")
    public String carHpzl;

    public String position;

    /**
     * Prints every field, with nulls shown as null, for logging; a field added to the class must
     * be added here too or it will not appear in the output.
     */
    @Override
    public String toString() {
        return "CarInfoItem{" +
                "colorName='" + colorName + '\'' +
                ", engineNo='" + engineNo + '\'' +
                ", brandName='" + brandName + '\'' +
                ", plateNo='" + plateNo + '\'' +
                ", colorId='" + colorId + '\'' +
                ", serialLogoUrl='" + serialLogoUrl + '\'' +
                ", outputVolume='" + outputVolume + '\'' +
                ", styleName='" + styleName + '\'' +
                ", type='" + type + '\'' +
                ", serialName='" + serialName + '\'' +
                ", regTime='" + regTime + '\'' +
                ", styleYear='" + styleYear + '\'' +
                ", cityName='" + cityName + '\'' +
                ", serialId=" + serialId +
                ", styleId=" + styleId +
                ", brandId=" + brandId +
                ", carCityId='" + carCityId + '\'' +
                ", isUniformity='" + isUniformity + '\'' +
                ", vin='" + vin + '\'' +
                ", brandLogo='" + brandLogo + '\'' +
                ", mile='" + mile + '\'' +
                ", marketTime='" + marketTime + '\'' +
                ", ocrFilename='" + ocrFilename + '\'' +
                ", fileName='" + fileName + '\'' +
                ", ownerName='" + ownerName + '\'' +
                ", carHpzl='" + carHpzl + '\'' +
                ", position='" + position + '\'' +
                '}';
    }
}
