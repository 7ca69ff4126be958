/*
 * Gson-mapped response of the detail request, in which BaseRpcResult wraps a result object holding
 * the article's content, vote data and tag data. DetailActivity.showDetail treats a null result,
 * or a result whose content is empty while params.contentUrl is also empty, as a load failure.
 */
package com.didichuxing.didiam.bizdiscovery.detail;

import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DetailPageResult extends BaseRpcResult {

    public static final class DataResult implements Serializable {

        @SerializedName("id")
        public String id;

        @SerializedName("title")
        public String title;

        @SerializedName("tagId")
        public String tagId;

        @SerializedName("tagIcon")
        public String tagIcon;

        @SerializedName("tagTitle")
        public String tagTitle;

        @SerializedName("content")
        public String content;

        /**
         * The JSON key is publicTime, mapped onto the publishTime field.
         */
        @SerializedName("publicTime")
        public long publishTime;

        @SerializedName("clickCount")
        public int clickCount;

        @SerializedName("voted")
        public boolean voted;

        /**
         * Total likes; DetailActivity adds one to this for display when voted is true.
         */
        @SerializedName("votes")
        public int votes;

        @SerializedName("tagCared")
        public boolean tagCared;

        @SerializedName("tagCareCount")
        public int tagCareCount;

    }


    @SerializedName("result")
    public DataResult result;
}
