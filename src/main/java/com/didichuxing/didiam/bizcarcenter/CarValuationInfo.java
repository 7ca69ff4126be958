/*
 * Gson-mapped, serializable result of a car valuation: individual and dealer prices kept as
 * strings, plus a result URL.
 */
package com.didichuxing.didiam.bizcarcenter;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CarValuationInfo implements Serializable {

    @SerializedName("individualPrice")
    public String individualPrice;

    @SerializedName("dealerPrice")
    public String dealerPrice;

    @SerializedName("resultUrl")
    public String resultUrl;
}
