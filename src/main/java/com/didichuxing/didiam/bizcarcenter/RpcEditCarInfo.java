/*
 * RPC result whose "result" object carries a single integer "type"; type is a boxed Integer, so it
 * stays null when the key is absent.
 */
package com.didichuxing.didiam.bizcarcenter;

import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RpcEditCarInfo extends BaseRpcResult {
    @SerializedName("result")
    public Result result;

    public class Result implements Serializable{
        @SerializedName("type")
        public Integer type;
    }
}
