/*
 * Base for these responses: adds ret, req_id and has_more, and bases isSuccess on ret.
 */
package com.didichuxing.didiam.bizdiscovery.toutiao.model;

import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;
import com.google.gson.annotations.SerializedName;

public class TouTiaoBaseRpcResult extends BaseRpcResult {

    public static final int SUCCESS = 1;
    @SerializedName("ret")
    public int           ret;

    @SerializedName("req_id")
    public String        req_id;

    @SerializedName("has_more")
    public boolean       has_more;


    /**
     * Success means ret equals 0; the SUCCESS constant (1) is not used in this check.
     */
    @Override
    public boolean isSuccess() {
        return ret == 0 ;
    }
}
