/*
 * Gson model for a weather response whose Result holds temperature, an index value, a weather
 * code, a description, a detail link and a limit number, all kept as strings.
 */
package com.gardenor.card.framework.bean;

import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RpcWeatherInfo extends BaseRpcResult {

    @SerializedName("result")
    public Result result;

    public static class Result implements Serializable {
        @SerializedName("temp")
        public String temp;
        @SerializedName("index")
        public String index;
        @SerializedName("weatherCode")
        public String weatherCode;
        /**
         * The JSON key is spelled "weathere", and the annotation must match it exactly for Gson to
         * fill the field.
         */
        @SerializedName("weathere")
        public String weathere;
        @SerializedName("weatherUrl")
        public String weatherUrl;
        @SerializedName("limitNumber")
        public String limitNumber;
    }
}
