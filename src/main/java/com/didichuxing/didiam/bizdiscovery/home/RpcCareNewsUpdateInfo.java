/*
 * Gson-mapped reply to the care-news update check; DiscoveryFragment.showCareNews shows the red
 * dot only when result is present and isUpdate is true.
 */
package com.didichuxing.didiam.bizdiscovery.home;

import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 资讯更新
 */
public class RpcCareNewsUpdateInfo extends BaseRpcResult {

    @SerializedName("result")
    public Result result;

    public static class Result implements Serializable {

        @SerializedName("isUpdate")
        public boolean isUpdate;

    }
}
