/*
 * Gson-mapped weather response: result carries limitNumber, temp, a weather code, weathere, an
 * index and a weather URL, all as strings.
 */
package com.garmetro.garvilix.my.bean;

import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RpcWeatherInfo extends BaseRpcResult {

    public static class Result implements Serializable {
        @SerializedName("limitNumber")
        public String limitNumber;

        @SerializedName("temp")
        public String temp;

        @SerializedName("weatherCode")
        public String weatherCode;

        @SerializedName("weathere")
        public String weathere;

        @SerializedName("index")
        public String index;

        @SerializedName("weatherUrl")
        public String weatherUrl;
    }

    @SerializedName("result")
    public Result result;
}
