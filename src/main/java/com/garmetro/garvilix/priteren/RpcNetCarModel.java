package com.garmetro.garvilix.priteren;

import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;
import com.google.gson.annotations.SerializedName;
import com.garmetro.garvilix.priteren.brand.PpcInnerCarModel;

/**
 * Response wrapper whose payload under "result" is a PpcInnerCarModel. It is null when the key is
 * absent.
 */
public class RpcNetCarModel extends BaseRpcResult {

    @SerializedName("result")
    public PpcInnerCarModel result;

}
