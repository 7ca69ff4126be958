package com.didi.didipay.pay.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The wallet's key for the pay password (from user/api/pay/password/get_enc_key): its id, the
 * algorithm (1: RSA) and the public key.
 */
public class DidipayEncKey implements Serializable {

    @SerializedName("enc_key_id")
    public String enc_key_id;

    @SerializedName("enc_alg_type")
    public int enc_alg_type;

    @SerializedName("enc_key")
    public String enc_key;
}
