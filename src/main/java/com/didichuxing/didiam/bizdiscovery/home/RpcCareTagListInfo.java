/*
 * Gson-mapped reply holding a list of topic entries. Each entry carries a topic id and title, an
 * icon string and two integer counts, each bound to the JSON key named in its annotation; a
 * missing result leaves the list null.
 */
package com.didichuxing.didiam.bizdiscovery.home;

import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class RpcCareTagListInfo extends BaseRpcResult {

    @SerializedName("result")
    public ArrayList<ItemData> result;

    public static class ItemData implements Serializable {

        @SerializedName("careUsers")
        public int careUsers;

        @SerializedName("icon")
        public String icon;

        @SerializedName("infoCount")
        public int infoCount;

        @SerializedName("tagId")
        public String tagId; //话题id

        @SerializedName("title")
        public String title; //话题名称

    }
}
