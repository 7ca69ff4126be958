/*
 * RPC result that adds to the base result a boolean read from the JSON field "data".
 */
package com.garvilix.location;

import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;
import com.google.gson.annotations.SerializedName;

public class RpcUploadLocResult extends BaseRpcResult {

    @SerializedName("data")
    public boolean data;

}
