/*
 * Holds an authorisation-control response that Gson fills by the snake_case keys in
 * @SerializedName, exposing each field through a plain getter and listing all twelve in toString.
 * The class does no checking or conversion: a missing int key stays 0, a missing boolean stays
 * false and a missing string stays null, so callers must handle those defaults.
 */
package com.didi.didipay.pay.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class DidipayAuthCtrlModel implements Serializable {

    @SerializedName("auth_type")
    public int authType;
    @SerializedName("is_need_skip")
    public boolean isNeedSkip;
    @SerializedName("session_id")
    public String sessionId;
    /**
     * The key and the ids describing it arrive as given; encAlgType is a bare int code with no
     * mapping in this class.
     */
    @SerializedName("enc_key")
    public String encKey;
    @SerializedName("enc_alg_type")
    public int encAlgType;
    @SerializedName("enc_key_id")
    public String encKeyId;
    /**
     * Kept as the raw string from the response; nothing here parses it into a time.
     */
    @SerializedName("key_expire_time")
    public String keyExpireTime;
    @SerializedName("has_pay_password")
    public boolean hasPayPassword;
    @SerializedName("is_pay_password_locked")
    public boolean isPayPasswordLocked;
    @SerializedName("is_need_refresh_key")
    public boolean isNeedRefreshKey;
    @SerializedName("forget_password_url")
    public String forgetPasswordUrl;
    @SerializedName("set_password_url")
    public String setPasswordUrl;

    public int getAuthType() {
        return authType;
    }

    public boolean isNeedSkip() {
        return isNeedSkip;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getEncKey() {
        return encKey;
    }

    public int getEncAlgType() {
        return encAlgType;
    }

    public String getEncKeyId() {
        return encKeyId;
    }

    public String getKeyExpireTime() {
        return keyExpireTime;
    }

    public boolean isHasPayPassword() {
        return hasPayPassword;
    }

    /**
     * This getter drops the Has-style prefix used by isHasPayPassword, so the two names follow
     * different patterns although both just return their field.
     */
    public boolean isPayPasswordLocked() {
        return isPayPasswordLocked;
    }

    public boolean isNeedRefreshKey() {
        return isNeedRefreshKey;
    }

    public String getForgetPasswordUrl() {
        return forgetPasswordUrl;
    }

    public String getSetPasswordUrl() {
        return setPasswordUrl;
    }

    @Override
    public String toString() {
        return "DidipayAuthCtrlModel{" +
                "authType=" + authType +
                ", isNeedSkip=" + isNeedSkip +
                ", sessionId='" + sessionId + '\'' +
                ", encKey='" + encKey + '\'' +
                ", encAlgType=" + encAlgType +
                ", encKeyId='" + encKeyId + '\'' +
                ", keyExpireTime='" + keyExpireTime + '\'' +
                ", hasPayPassword=" + hasPayPassword +
                ", isPayPasswordLocked=" + isPayPasswordLocked +
                ", isNeedRefreshKey=" + isNeedRefreshKey +
                ", forgetPasswordUrl='" + forgetPasswordUrl + '\'' +
                ", setPasswordUrl='" + setPasswordUrl + '\'' +
                '}';
    }
}
