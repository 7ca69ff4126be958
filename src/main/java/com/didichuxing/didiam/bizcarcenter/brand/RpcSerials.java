/*
 * RPC result that carries one BrandSerial, a brand's serial list, under "result".
 */
package com.didichuxing.didiam.bizcarcenter.brand;

import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;
import com.google.gson.annotations.SerializedName;

public class RpcSerials extends BaseRpcResult {

    @SerializedName("result") public BrandSerial result;
}
