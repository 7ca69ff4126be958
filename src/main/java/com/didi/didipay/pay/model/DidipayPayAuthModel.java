/*
 * Wraps an authentication type for Gson as the JSON field auth_type; @Keep stops the class from
 * being shrunk or renamed.
 */
package com.didi.didipay.pay.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class DidipayPayAuthModel implements Serializable {
    @SerializedName("auth_type")
    public String authType = "";

    /**
     * The int is stored as its decimal text, so 2 is serialized as "auth_type":"2".
     */
    public DidipayPayAuthModel(int authType) {
        this.authType = String.valueOf(authType);
    }

    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }


}
