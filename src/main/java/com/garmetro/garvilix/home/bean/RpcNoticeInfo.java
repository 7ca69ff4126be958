/*
 * Gson maps the notice RPC response onto this model: result holds a new-message flag and a list of
 * notice items, each with text, a button label, a link and a login flag.
 */
package com.garmetro.garvilix.home.bean;

import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class RpcNoticeInfo extends BaseRpcResult {
    /**
     * Stays null when the response JSON has no "result" key.
     */
    @SerializedName("result")
    public Result result;

    public static class Result implements Serializable {
        @SerializedName("hasNewMessage")
        public boolean hasNewMessage;

        @SerializedName("items")
        public ArrayList<NoticeItem> items;

        @Override
        public String toString() {
            return "Result{" +
                    "hasNewMessage=" + hasNewMessage +
                    ", items=" + items +
                    '}';
        }
    }

    public static class NoticeItem implements Serializable {
        @SerializedName("doc")
        public String doc;

        @SerializedName("buttonContent")
        public String buttonContent;

        @SerializedName("url")
        public String url;

        /**
         * Defaults to false when the key is absent.
         */
        @SerializedName("needLogin")
        public boolean needLogin;

        /**
         * The summary prints doc, buttonContent and url but not needLogin.
         */
        @Override
        public String toString() {
            return "NoticeItem{" +
                    "doc='" + doc + '\'' +
                    ", buttonContent='" + buttonContent + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }
    }
}
