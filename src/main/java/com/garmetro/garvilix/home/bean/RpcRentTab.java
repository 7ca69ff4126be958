/*
 * Gson-mapped response for the rent page's top tabs: "data" carries a placeholder URL, a colour
 * string and the tab list. Each tab has a name, a lock flag, a business line and params with a URL
 * and a default script. The layout mirrors RpcHomeTab, but the JSON keys differ ("tabInfos",
 * "name", "tabLocked", "bizLine").
 */
package com.garmetro.garvilix.home.bean;

import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import app.home.util2.BooleanTypeAdapter;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 租车顶部Tab
 */
public class RpcRentTab extends BaseRpcResult {

    @SerializedName("data")
    public Data data;

    public static class Data implements Serializable {

        @SerializedName("placeholderUrl")
        public String placeHolderUrl;

        /**
         * The JSON key is spelled "colour" while the field is named color.
         */
        @SerializedName("colour")
        public String color;

        @SerializedName("tabInfos")
        public ArrayList<TabItem> tabInfo;
    }

    public static class TabItem implements Serializable {
        @SerializedName("name")
        public String tabName;

        /**
         * "tabLocked" goes through BooleanTypeAdapter and is stored in the field named selected.
         */
        @SerializedName("tabLocked")
        @JsonAdapter(BooleanTypeAdapter.class)
        public boolean selected;

        @SerializedName("bizLine")
        public String bizLine;

        @SerializedName("params")
        public TabParams tabParams;
    }

    public static class TabParams implements Serializable {
        @SerializedName("defaultJs")
        public String defaultJs;

        @SerializedName("url")
        public String url;
    }
}
