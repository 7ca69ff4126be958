/*
 * Response that carries a list of articles in data, next to the base status fields.
 */
package com.didichuxing.didiam.bizdiscovery.toutiao.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ArticleListRpcResult extends TouTiaoBaseRpcResult {

    @SerializedName("data")
    public List<ToutTiaoArticle> data;
}
