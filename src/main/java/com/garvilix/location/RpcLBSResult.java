/*
 * Gson model of a reply carrying an open flag, a city id and a city name; the nested wrapper reads
 * the same object from under a result key.
 */
package com.garvilix.location;

import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;
import com.google.gson.annotations.SerializedName;

public class RpcLBSResult extends BaseRpcResult {

    public class RpcLBSResultWrapper extends BaseRpcResult {
        @SerializedName("result")
        public RpcLBSResult result;
    }

    @SerializedName("open")
    public boolean isOpen;

    @SerializedName("cityId")
    public long cityId = INVALID_ID;

    @SerializedName("cityName")
    public String cityName;

    public static final long INVALID_ID = -1;

}
