/*
 * Carries a car's price and insurance results as Gson-mapped fields: three current prices as
 * doubles, a vehicle type and an accident flag as ints, plate and registration strings, and
 * several expiry dates. Each date uses the nested CarBusinessDate shape, which is a date string
 * plus willExpire and manualAdd flags. The old-price fields have no JSON name annotation and sit
 * beside the current prices to hold earlier values.
 */
package com.garmetro.garvilix.priteren;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 车辆保险信息
 */
public class CarInsuranceInfo implements Serializable {

    /**
     * 结果地址
     */
    @SerializedName("resultUrl")
    public String resultUrl;

    /**
     * 新车价格
     */
    @SerializedName("dealerPrice")
    public double dealerPrice;

    /**
     * 二手车评估价格
     */
    @SerializedName("cardEvaluationPrice")
    public double cardEvaluationPrice;

    /**
     * 个人转让参考价格
     */
    @SerializedName("individualPrice")
    public double individualPrice;

    /**
     * 车辆类型
     */
    @SerializedName("vehicleType")
    public int vehicleType;

    /**
     * 事故车标记
     */
    @SerializedName("accident")
    public int accident;

    @SerializedName("regTime")
    public String regTime;//车辆上牌时间

    @SerializedName("ugcPlateNo")
    public String ugcPlateNo;//车牌号

    /**
     * Unit text for the price fields, which are stored as bare numbers; those primitive doubles
     * read 0.0 when their key is absent.
     */
    @SerializedName("priceUnit")
    public String priceUnit;//车辆价格单位


    /**
     * 交强险过期时间
     */
    @SerializedName("compelApplyExpirationDate")
    public CarBusinessDate compelApplyExpirationDate;

    /**
     * 商业险过期时间
     */
    @SerializedName("businessApplyExpirationDate")
    public CarBusinessDate businessApplyExpirationDate;

    /**
     * 保险信息备注
     */
    @SerializedName("insMemo")
    public String insMemo;

    /**
     * 保修过期时间
     */
    @SerializedName("motTime")
    public CarBusinessDate motDate;

    /**
     * 保修信息备注
     */
    @SerializedName("motMemo")
    public String motMemo;

    /**
     * 之前的新车价格
     */
    public double oldDealerPrice;

    /**
     * 之前的二手车评估价格
     */
    public double oldCardEvaluationPrice;

    /**
     * 之前的个人转让参考价格
     */
    public double oldIndividaulPrice;

    /**
     * Reuses CarBusinessDate, so a missing key leaves the whole object null rather than an empty
     * date.
     */
    @SerializedName("cardInsuranceDate")
    public CarBusinessDate cardInsuranceDate;//车险过期时间

    /**
     * 过期时间
     */
    public static class CarBusinessDate implements Serializable {
        /**
         * 过期时间
         */
        @SerializedName("date")
        public String date;


        /**
         * 是否将过期
         */
        @SerializedName("willExpire")
        public boolean willExpire;

        /**
         * 是否用户手动添加
         */
        @SerializedName("manualAdd")
        public boolean manualAdd;
    }

}
