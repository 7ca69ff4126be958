/*
 * Gson models for a paged news-list response. Result carries the paging counters and a list of
 * ItemData, and ItemData holds one news entry with its tag and vote data. Two items count as the
 * same entry when their ids match, so collections can remove duplicates across pages.
 */
package com.gardenor.card.framework.bean;

import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class RpcNewsListInfo extends BaseRpcResult {

    @SerializedName("result")
    public Result result;

    public static class Result implements Serializable {
        @SerializedName("pageNum")
        public int pageNum;
        @SerializedName("pageSize")
        public int pageSize;
        @SerializedName("pageTotal")
        public int pageTotal;
        @SerializedName("total")
        public long total;
        /**
         * The JSON key is "items", while the field is named cardlist.
         */
        @SerializedName("items")
        public ArrayList<ItemData> cardlist;
    }

    public static class ItemData implements Serializable {

        /**
         * Values 1 to 3, matched against an int field such as displayTemplate or infoType.
         */
        public final static int TYPE_ONE = 1;
        public final static int TYPE_TWO = 2;
        public final static int TYPE_THREE = 3;

        @SerializedName("valid")
        public boolean valid;

        @SerializedName("id")
        public String id;
        @SerializedName("title")
        public String title;
        /**
         * The JSON key is spelled "abstracty", and the annotation must match it exactly.
         */
        @SerializedName("abstracty")
        public String abstracty;
        @SerializedName("publishTime")
        public long publishTime;
        @SerializedName("contentUrl")
        public String contentUrl;
        @SerializedName("picUrls")
        public ArrayList<String> picUrls;
        @SerializedName("displayTemplate")
        public int displayTemplate;
        @SerializedName("tagId")
        public int tagId;
        @SerializedName("infoCount")
        public int infoCount;

        @SerializedName("tagTitle")
        public String tagTitle;
        @SerializedName("tagIcon")
        public String tagIcon;
        @SerializedName("tagCared")
        public boolean tagCared;
        @SerializedName("tagCareCount")
        public long tagCareCount;
        @SerializedName("infoType")
        public int infoType;

        /**
         * These fields have no annotation, so Gson maps them by their field names, such as
         * "video_duration".
         */
        public String url;
        public int pageNum;
        public int pageTotal;
        public int video_duration;

        /**
         * Two items are equal when they are the same object or both ids are non-null and match.
         * An item whose id is null equals only itself.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (obj instanceof ItemData) {
                if (id != null && id.equals(((ItemData) obj).id)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Matches equals: two items with id "a7" hash alike and collapse to one entry in a
            // HashSet, while an item with a null id uses the identity hash.
            return id == null ? super.hashCode() : id.hashCode();
        }

        /**
         * Vote and click fields follow equals and hashCode, but they take no part in equality.
         */
        @SerializedName("votes")
        public int votes;
        @SerializedName("voted")
        public boolean voted;
        @SerializedName("clickCount")
        public int clickCount;

    }
}
