/*
 * The map POI SDK's reply base (outside code, not served): the answer's error number and message,
 * which its replies (RpcRecOperation, ReverseGeoResult, SceneDataInfo) add their fields to.
 */
package com.sdk.poibase.model;

import com.google.gson.annotations.SerializedName;

public class HttpResultBase {
    @SerializedName("errno")
    public int errno;
    @SerializedName("errmsg")
    public String errmsg;
}
