/*
 * Gson-mapped response listing account types: the JSON key "items" fills itemList. Each entry has
 * a name, an integer type and two icon URLs, one for the normal state and one for the clicked
 * state.
 */
package com.garmetro.garvilix.my.bean;

import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RpcAccountTypes extends BaseRpcResult {

    public static class Item implements Serializable {
        @SerializedName("name")
        public String name;

        @SerializedName("type")
        public int type;

        @SerializedName("normalIcon")
        public String normalIcon;

        @SerializedName("clickIcon")
        public String clickIcon;
    }

    public static class Result implements Serializable {
        @SerializedName("items")
        public List<Item> itemList;
    }

    @SerializedName("result")
    public Result result;
}
