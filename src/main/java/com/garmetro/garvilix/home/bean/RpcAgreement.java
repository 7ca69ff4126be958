/*
 * Gson-mapped agreement response that adds a "result" object to BaseRpcResult; the object carries
 * a confirmation flag, a link URL and its label, a title and body text.
 */
package com.garmetro.garvilix.home.bean;

import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RpcAgreement extends BaseRpcResult {
    @SerializedName("result")
    public Result result;

    public static class Result implements Serializable {
        /**
         * A missing "isConfirm" key leaves this false, the default value for a Java boolean field.
         */
        @SerializedName("isConfirm")
        public boolean isConfirm;
        @SerializedName("linkUrl")
        public String linkUrl;
        @SerializedName("linkName")
        public String linkName;
        @SerializedName("title")
        public String title;
        @SerializedName("doc")
        public String doc;
    }
}
