/*
 * RPC response whose result object wraps the tag list under the key list, so callers reach the
 * tags through tags.tags.
 */
package com.didichuxing.didiam.bizdiscovery.tag.entity;

import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class NewsTagListResult extends BaseRpcResult {

    @SerializedName("result") public Result tags;

    public class Result implements Serializable {

        @SerializedName("list") public ArrayList<NewsTag> tags;
    }
}
