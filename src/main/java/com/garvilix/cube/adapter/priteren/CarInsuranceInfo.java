/*
 * Insurance, inspection and valuation figures for one car, read from JSON by Gson. The
 * InsuranceRecord fields carry dates, the prices are doubles, and priceUnit names their currency.
 */
package com.garvilix.cube.adapter.priteren;

import com.google.gson.annotations.SerializedName;

import app.priteren.info.InsuranceRecord;

import java.io.Serializable;

/**
 * func： 车险信息返回对象
 */
public class CarInsuranceInfo implements Serializable {
    @SerializedName("compelApplyExpirationDate")
    public InsuranceRecord compelApplyExpirationDate;
    /**
     * Defaults to 0 when missing, unlike CarInfoItem.vehicleType, which defaults to -1.
     */
    @SerializedName("vehicleType")
    public int vehicleType;
    @SerializedName("businessApplyExpirationDate")
    public InsuranceRecord businessApplyExpirationDate;
    @SerializedName("ugcPlateNo")
    public String  ugcPlateNo;
    @SerializedName("regTime")
    public String  regTime;
    /**
     * The field name differs from its JSON key "motTime"; only the key decides what Gson reads.
     */
    @SerializedName("motTime")
    public InsuranceRecord motDate;//年检时间
    @SerializedName("cardInsuranceDate")
    public InsuranceRecord cardInsuranceDate;
    /**
     * Missing prices read as 0.0, so a zero price and an absent price look the same.
     */
    @SerializedName("dealerPrice")
    public double dealerPrice;//经销商报价
    @SerializedName("cardEvaluationPrice")
    public double cardEvaluationPrice;//车辆评估价
    @SerializedName("individualPrice")
    public double individualPrice;//个人报价
    @SerializedName("resultUrl")
    public String resultUrl;
    @SerializedName("priceUnit")
    public String priceUnit;//币种 如”元“
    /**
     * The old prices have no SerializedName, so they map from keys equal to the field names,
     * spelling included.
     */
    public double oldCardEvaluationPrice;
    public double oldDealerPrice;
    public double oldIndividaulPrice;
    @SerializedName("insMemo")
    public String insMemo;
    @SerializedName("motMemo")
    public String motMemo;//历史年检结果备注描述
    @SerializedName("accident")
    public int accident;
}
