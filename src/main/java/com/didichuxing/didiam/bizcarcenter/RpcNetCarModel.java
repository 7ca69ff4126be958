/*
 * RPC result that wraps one PpcInnerCarModel, a serial's models grouped by year, under the JSON
 * key "result".
 */
package com.didichuxing.didiam.bizcarcenter;

import com.didichuxing.didiam.bizcarcenter.brand.PpcInnerCarModel;
import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;
import com.google.gson.annotations.SerializedName;

public class RpcNetCarModel extends BaseRpcResult {

    @SerializedName("result")
    public PpcInnerCarModel result;
}
