/*
 * Gson-mapped tab configuration response: "data" holds "pageInfos", a list of tabs, and each tab
 * has a priority string, a name, a lock flag, a type and params holding a URL and a default
 * script. Most Java field names differ from their JSON keys, so the @SerializedName values, not
 * the field names, must match the server.
 */
package com.garmetro.garvilix.home.bean;

import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import app.home.util2.BooleanTypeAdapter;

import java.io.Serializable;
import java.util.ArrayList;

public class RpcHomeTab extends BaseRpcResult {

    @SerializedName("data")
    public TabInfo tabInfo;

    public static class TabInfo implements Serializable {
        @SerializedName("pageInfos")
        public ArrayList<TabItem> tabs;
    }

    public static class TabItem implements Serializable {
        /**
         * The priority arrives as a string, so any numeric ordering by it needs a parse first.
         */
        @SerializedName("pagePriority")
        public String tabPriority;

        @SerializedName("pageName")
        public String tabName;

        /**
         * "pageLocked" is decoded by BooleanTypeAdapter instead of Gson's built-in boolean
         * handling, and its value is stored in the field named selected.
         */
        @SerializedName("pageLocked")
        @JsonAdapter(BooleanTypeAdapter.class)
        public boolean selected;

        @SerializedName("type")
        public String tabType;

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
