/*
 * Gson-mapped response whose "result" holds "entries", a list of items. Each item carries a
 * business id, an icon, an id, a name, a URL and a needLogin flag.
 */
package com.garmetro.garvilix.home.bean;

import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class RpcSodaInfo extends BaseRpcResult {

    @SerializedName("result")
    public Result result;

    public static class Result implements Serializable {
        @SerializedName("entries")
        public ArrayList<EntryItem> entries;
    }

    public static class EntryItem implements Serializable {
        @SerializedName("buId")
        public String buId;

        @SerializedName("icon")
        public String icon;

        @SerializedName("id")
        public String id;

        @SerializedName("name")
        public String name;

        @SerializedName("url")
        public String url;

        /**
         * This is false when the key is absent, so such an entry is treated as not needing login.
         */
        @SerializedName("needLogin")
        public boolean needLogin;
    }
}
