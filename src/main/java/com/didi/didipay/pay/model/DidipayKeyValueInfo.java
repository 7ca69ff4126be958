/*
 * Holds one title and description pair with an optional type code, filled by Gson; only type "1"
 * counts as a market entry.
 */
package com.didi.didipay.pay.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 统一 KeyValueInfo
 */
public class DidipayKeyValueInfo implements Serializable {
    public static final String NO_TYPE = "0";
    public static final String MARKET_TYPE = "1";
    @SerializedName("title")
    public String title;
    @SerializedName("desc")
    public String desc;
    @SerializedName("type")
    public String type;

    public String getDesc() {
        return desc;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    /**
     * TextUtils.equals tolerates a null type, which simply gives false.
     */
    public boolean isMarketType() {
        return TextUtils.equals(MARKET_TYPE, type);
    }

    @Override
    public String toString() {
        // Only title and desc are printed; type is left out.
        return "DidipayKeyValueInfoResponse{" +
                "title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                '}';
    }
}
