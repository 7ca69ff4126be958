/*
 * Serializable record of one car, filled from JSON by Gson through the SerializedName keys. Most
 * values, ids and dates included, are kept as strings. Two InsuranceRecord fields hold the expiry
 * details of the business cover and of the compulsory cover.
 */
package com.garvilix.cube.adapter.priteren;

import com.google.gson.annotations.SerializedName;

import app.priteren.info.InsuranceRecord;

import java.io.Serializable;

/**
 * func：车辆基本信息
 */
public class CarInfoItem implements Serializable {

    @SerializedName("businessApplyExpirationDate")
    public InsuranceRecord businessApplyExpirationDate;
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
    @SerializedName("serialId")
    public String serialId;
    @SerializedName("styleId")
    public String styleId;
    @SerializedName("brandId")
    public String brandId;
    @SerializedName("carCityId")
    public String carCityId;
    @SerializedName("defaultFlag")
    public String defaultFlag;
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
     * ocrFilename, fileName, ownerName and position have no SerializedName, so Gson matches them
     * under their field names.
     */
    public String ocrFilename;
    public String fileName;
    @SerializedName("productId")
    public String productId;
    public String ownerName;
    @SerializedName("carHpzl")
    public String carHpzl;
    @SerializedName("orderId")
    public String orderId;
    /**
     * The key "powerTye" must match the JSON as spelled; renaming it to "powerType" would leave
     * this field null.
     */
    @SerializedName("powerTye")
    public String powerTye;//动力类型
    @SerializedName("bodyType")
    public String bodyType;//车身类型
    @SerializedName("apiVersion")
    public String apiVersion;
    @SerializedName("createTime")
    public String createTime;//车辆创建时间
    @SerializedName("updateTime")
    public String updateTime;//车辆最新更新时间
    /**
     * Boxed Long, so a missing "uid" leaves null instead of 0.
     */
    @SerializedName("uid")
    public Long uid;//用户id
    @SerializedName("compelApplyExpirationDate")
    public InsuranceRecord compelApplyExpirationDate;//交强险到期年月日详细信息
    @SerializedName("vinCode")
    public String vinCode;//车架号
    /**
     * Stays 0 when the key is missing.
     */
    @SerializedName("sceneType")
    public int sceneType;
    /**
     * Gson keeps this initializer when the key is absent, so -1 tells a missing vehicle type apart
     * from a sent 0.
     */
    @SerializedName("vehicleType")
    public int vehicleType = -1;//车辆类型
    @SerializedName("brandLogoUrl")
    public String brandLogoUrl;//品牌logo
    /**
     * Same rule as vehicleType: -1 means the key never arrived, while 0 and other values come from
     * the server.
     */
    @SerializedName("accident")
    public int accident = -1;//是否出过险
    @SerializedName("extra")
    public String extra;//扩展信息
    @SerializedName("source")
    public String source;
    @SerializedName("makeId")
    public String makeId;
    @SerializedName("makeName")
    public String makeName;
    public String position;

    /**
     * Prints only part of the fields: the insurance records, ids such as productId, orderId and
     * uid, and the later fields are left out. serialId, styleId and brandId are strings but are
     * printed without quotes.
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
