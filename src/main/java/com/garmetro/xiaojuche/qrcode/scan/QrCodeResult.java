/*
 * Gson-mapped reply of the scanned-URL lookup.
 */
package com.garmetro.xiaojuche.qrcode.scan;

import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QrCodeResult extends BaseRpcResult {

    @SerializedName("result")
    public Result result;

    /**
     * Each field binds the JSON key of the same name: the allow and needLogin flags, an appendUrl
     * string and a toast text.
     */
    public class Result implements Serializable{
        @SerializedName("allow")
        public boolean allow;

        @SerializedName("needLogin")
        public boolean needLogin;

        @SerializedName("appendUrl")
        public String appendUrl;

        @SerializedName("toast")
        public String toast;
    }
}
