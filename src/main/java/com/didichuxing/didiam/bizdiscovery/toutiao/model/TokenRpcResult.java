/*
 * Token response whose data object holds an access token string and its expires_in value, each
 * read from the JSON key of the same name.
 */
package com.didichuxing.didiam.bizdiscovery.toutiao.model;

import com.google.gson.annotations.SerializedName;

public class TokenRpcResult extends TouTiaoBaseRpcResult {

    @SerializedName("data")
    public TokenData data;

    public static class TokenData {

        @SerializedName("expires_in")
        public long expires_in;

        @SerializedName("access_token")
        public String access_token;
    }
}
