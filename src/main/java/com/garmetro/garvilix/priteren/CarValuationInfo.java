/*
 * Gson-mapped valuation result: a result URL plus new-car and private-sale prices, kept as
 * strings, unlike the doubles in CarInsuranceInfo.
 */
package com.garmetro.garvilix.priteren;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CarValuationInfo implements Serializable {

    /**
     * 结果地址
     */
    @SerializedName("resultUrl")
    public String resultUrl;

    /**
     * 新车价格
     */
    @SerializedName("dealerPrice")
    public String dealerPrice;

    /**
     * 个人转让参考价格
     */
    @SerializedName("individualPrice")
    public String individualPrice;

}
