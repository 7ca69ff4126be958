/*
 * Gson result of a series request; its result key holds one brand's BrandSerial.
 */
package com.garmetro.garvilix.priteren.brand;

import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;
import com.google.gson.annotations.SerializedName;

/**
 * 车系信息类
 */
public class RpcSerials extends BaseRpcResult {
    @SerializedName("result")
    public BrandSerial result;
}
