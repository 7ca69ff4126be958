package com.garmetro.garvilix.priteren;

import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RpcEditCarInfo extends BaseRpcResult {

    @SerializedName("result")
    public Result result;

    /**
     * type is a boxed Integer, so an absent key stays null.
     */
    public class Result implements Serializable {
        @SerializedName("type")
        public Integer type;
    }
}
