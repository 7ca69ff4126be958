/*
 * Gson model for a remote configuration entry that lists enabled clients under enabled_client.
 */
package com.didi.didipay.pay.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@Keep
public class DidipaySMApolloModel implements Serializable {

    @SerializedName("enabled_client")
    public List<String> enabledClient;

    /**
     * Returns null when the JSON has no enabled_client key.
     */
    public List<String> enabledClient() {
        return enabledClient;
    }
}
