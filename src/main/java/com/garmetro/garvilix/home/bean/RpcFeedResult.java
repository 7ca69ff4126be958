/*
 * Gson-mapped feed response whose "result" keeps "cardlist" as a raw JsonElement, so the card data
 * is not bound to a fixed class when parsed. Both toString methods print their nested contents.
 */
package com.garmetro.garvilix.home.bean;

import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RpcFeedResult extends BaseRpcResult {

    @SerializedName("result")
    public Result result;

    public static class Result implements Serializable {
        /**
         * As a JsonElement, any JSON shape is accepted here, so a reader must check whether it is
         * an array or an object before use.
         */
        @SerializedName("cardlist")
        public JsonElement cardlist;

        @Override
        public String toString() {
            return "Result{" +
                "cardlist=" + cardlist +
                '}';
        }
    }

    @Override
    public String toString() {
        // This string embeds Result.toString, so printing a response shows the raw card JSON, or
        // "null" when result is absent.
        return "RpcFeedResult{" +
            "result=" + result +
            '}';
    }
}
