/*
 * Gson-mapped response for an account detail list: result holds the items and a total cost string.
 * Each item has an id, a cost, an order type name and an order time as strings, plus integer
 * orderType and source codes. Item and Result are Serializable, so they can be put in an Intent or
 * a Bundle.
 */
package com.garmetro.garvilix.my.bean;

import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RpcAccountDetail extends BaseRpcResult {

    public static class Item implements Serializable {
        @SerializedName("id")
        public String id;

        @SerializedName("cost")
        public String cost;

        @SerializedName("orderTypeName")
        public String orderTypeName;

        @SerializedName("orderTime")
        public String orderTime;

        @SerializedName("orderType")
        public int orderType;

        @SerializedName("source")
        public int source;
    }

    public static class Result implements Serializable {
        @SerializedName("items")
        public List<Item> itemList;

        @SerializedName("totalCost")
        public String totalCost;
    }

    @SerializedName("result")
    public Result result;
}
