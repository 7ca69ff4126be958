/*
 * Gson-mapped home popup response in which "result" wraps one item. The item holds its text,
 * button label, image and click URLs, a show limit, a countdown, a push cycle and a login flag. It
 * also has three counters with no annotation, which sit beside the server fields in the same
 * Serializable object.
 */
package com.garmetro.garvilix.home.bean;

import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 主页弹窗
 */
public class RpcScreenPopup extends BaseRpcResult {
    @SerializedName("result")
    public Result result;

    public static class Result implements Serializable {
        @SerializedName("item")
        public Item item;
    }

    public static class Item implements Serializable {
        @SerializedName("doc")
        public String doc;

        @SerializedName("id")
        public String id;

        @SerializedName("buttonName")
        public String button;

        @SerializedName("name")
        public String title;

        @SerializedName("imgUrl")
        public String img;

        /**
         * "showCnt" is stored as maxShowCnt, and a missing key leaves it 0.
         */
        @SerializedName("showCnt")
        public int maxShowCnt;

        @SerializedName("countDown")
        public int countDown;

        @SerializedName("clickUrl")
        public String clickUrl;

        /**
         * This is false when "loginAccess" is absent.
         */
        @SerializedName("loginAccess")
        public boolean loginAccess;

        @SerializedName("pushCycle")
        public int pushCycle;

        public int closeCnt;
        public int localShowCnt;
        public long lastShowTime;

        @Override
        public String toString() {
            // Prints every field, including the three counters that have no annotation.
            return "Item{" +
                "id='" + id + '\'' +
                ", countDown=" + countDown +
                ", pushCycle=" + pushCycle +
                ", title='" + title + '\'' +
                ", doc='" + doc + '\'' +
                ", button='" + button + '\'' +
                ", maxShowCnt=" + maxShowCnt +
                ", clickUrl='" + clickUrl + '\'' +
                ", img='" + img + '\'' +
                ", loginAccess=" + loginAccess +
                ", closeCnt=" + closeCnt +
                ", localShowCnt=" + localShowCnt +
                ", lastShowTime=" + lastShowTime +
                '}';
        }
    }
}
