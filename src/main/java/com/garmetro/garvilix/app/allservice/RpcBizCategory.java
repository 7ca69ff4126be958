/*
 * Gson response model whose "result" object maps to BaseInfo, where the "cates" array becomes a
 * list of StableEntry.
 */
package com.garmetro.garvilix.app.allservice;

import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RpcBizCategory extends BaseRpcResult {


    @SerializedName("result")
    public BaseInfo baseInfo;


    public class BaseInfo extends BaseRpcResult {
        @SerializedName("cates")
        public ArrayList<StableEntry> entryArrayList;

    }


}
