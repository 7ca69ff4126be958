/*
 * Gson model for long-rent car info: vehicle and device identifiers, brand, recharge mileage and
 * order id, all carried under "data".
 */
package com.garmetro.garvilix.caruse.bean;

import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BeanLongRentCarInfo extends BaseRpcResult {

    @SerializedName("data")
    public BeanData data;

    /**
     * Serializable, so the parsed data can be passed through Java serialization, for example
     * inside a Bundle.
     */
    public static class BeanData implements Serializable {
        @SerializedName("vinCode")
        public String vinCode;

        @SerializedName("dBoxDeviceName")
        public String dBoxDeviceName;

        @SerializedName("brandId")
        public String brandId;

        /**
         * Kept as a String like the other fields, so any numeric use needs parsing by the caller.
         */
        @SerializedName("rechargeMileage")
        public String rechargeMileage;

        @SerializedName("orderId")
        public String orderId;

    }
}
