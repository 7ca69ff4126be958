/*
 * RPC result type that declares no fields beyond BaseRpcResult.
 */
package com.garvilix.location;

import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;

public class RpcOpenCity extends BaseRpcResult {

}
