/*
 * Base response shape holding a numeric error code and a message, mapped from the JSON keys
 * errorCode and errorMsg.
 */
package com.garmetro.finance.hebe.net.response;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class HebeBaseResponse {
    @SerializedName("errorCode")
    public int errorCode;
    @SerializedName("errorMsg")
    public String errorMsg;

}
