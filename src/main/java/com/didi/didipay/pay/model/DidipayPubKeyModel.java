/*
 * Read-only Gson model for a public-key reference, mapped from pub_key_index and
 * server_pub_key_id.
 */
package com.didi.didipay.pay.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class DidipayPubKeyModel implements Serializable {
    @SerializedName("pub_key_index")
    public int pubKeyIndex;

    @SerializedName("server_pub_key_id")
    public String serverPubKeyId;

    public int getPubKeyIndex() {
        return pubKeyIndex;
    }

    public String getServerPubKeyId() {
        return serverPubKeyId;
    }
}
