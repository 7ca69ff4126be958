/*
 * Gson-mapped reply for the recommended news list: a paging wrapper with total, page number, page
 * total and page size around a list of card entries. Card entries also hold fields without
 * annotations (url, video_duration, pageNum, pageTotal), which Gson matches by their Java names.
 * Equality and hashing use only the card id, so two cards with the same id count as equal in lists
 * and hash-based sets.
 */
package com.didichuxing.didiam.bizdiscovery.home;

import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 资讯推荐列表
 */
public class RpcNewsListInfo extends BaseRpcResult {

    @SerializedName("result")
    public Result result;

    public static class Result implements Serializable {

        /**
         * Filled from the JSON key "items", not "cardlist": renaming the Java field needs no JSON
         * change, but changing the annotation does.
         */
        @SerializedName("items")
        public ArrayList<ItemData> cardlist;

        @SerializedName("total")
        public long total;

        @SerializedName("pageNum")
        public int pageNum;

        @SerializedName("pageTotal")
        public int pageTotal;

        @SerializedName("pageSize")
        public int pageSize;

    }

    /**
     * 卡片数据
     */
    public static class ItemData implements Serializable {

        // info类型
        public static final int TYPE_ONE = 1;
        public static final int TYPE_TWO = 2;
        public static final int TYPE_THREE = 3;

        @SerializedName("abstracty")
        public String abstracty;

        @SerializedName("clickCount")
        public int clickCount; //点击数

        @SerializedName("contentUrl")
        public String contentUrl; //内容地址

        @SerializedName("displayTemplate")
        public int displayTemplate;

        @SerializedName("id")
        public String id; //资讯id

        @SerializedName("infoCount")
        public int infoCount;

        @SerializedName("infoType")
        public int infoType;

        @SerializedName("picUrls")
        public ArrayList<String> picUrls; //图片列表

        @SerializedName("publishTime")
        public long publishTime; //发布时间

        @SerializedName("tagCareCount")
        public long tagCareCount;

        @SerializedName("tagCared")
        public boolean tagCared;

        @SerializedName("tagIcon")
        public String tagIcon;

        @SerializedName("tagId")
        public int tagId; // 标签id

        @SerializedName("tagTitle")
        public String tagTitle;  // 关注话题名称

        @SerializedName("title")
        public String title; // 标题

        @SerializedName("valid")
        public boolean valid; // 是否有效

        @SerializedName("voted")
        public boolean voted;

        @SerializedName("votes")
        public int votes;

        public String url;

        public int video_duration;

        public int pageNum;

        public int pageTotal;

        /**
         * Equality uses identity or id alone, and every other field is ignored.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // Two distinct objects are equal only when both are ItemData and share the same
            // non-null id; two items with null ids are unequal unless they are the same object.
            if (obj != null && obj instanceof ItemData) {
                if (id != null && id.equals(((ItemData) obj).id)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Consistent with equals: equal ids give equal hashes, and a null id falls back to the
            // identity hash, matching null-id items being equal only to themselves.
            if (id != null) {
                return id.hashCode();
            }
            return super.hashCode();
        }
    }
}
