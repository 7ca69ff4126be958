/*
 * Gson-mapped response whose "data" object holds "redDotMap", a map from string keys to integer
 * values.
 */
package com.garmetro.garvilix.home.bean;

import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

public class RpcRedDot extends BaseRpcResult {

    @SerializedName("data")
    public Data data;

    public static class Data implements Serializable {
        /**
         * The map is null when the server omits "redDotMap".
         */
        @SerializedName("redDotMap")
        public HashMap<String, Integer> redDotMap;
    }
}
