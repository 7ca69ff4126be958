/*
 * Gson model for a charging-status response, holding the charge state, remaining time, electrical
 * readings and weekly consumption figures under "data".
 */
package com.garmetro.garvilix.caruse.bean;

import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;
import com.google.gson.annotations.SerializedName;

public class BeanCarUseCharge extends BaseRpcResult {

    @SerializedName("data")
    public ChargeData data;

    /**
     * An inner, non-static class, so each instance is tied to an enclosing BeanCarUseCharge.
     */
    public class ChargeData {

        @SerializedName("chargingStatus")
        public int chargingStatus;
        @SerializedName("chargingPercent")
        public int chargingPercent;
        @SerializedName("restChargingTime")
        public float restChargingTime;
        @SerializedName("electricity")
        public float electricity;
        @SerializedName("voltage")
        public float voltage;
        /**
         * The array length comes from the server and is not checked here, so it may be empty or
         * null.
         */
        @SerializedName("weekAveragePowerConsumptionList")
        public int[] weekAveragePowerConsumptionList;
        @SerializedName("weekAveragePowerConsumption")
        public float weekAveragePowerConsumption;
        @SerializedName("availableMileage")
        public float availableMileage;
    }
}
