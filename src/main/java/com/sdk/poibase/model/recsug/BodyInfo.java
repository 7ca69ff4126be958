/*
 * Serializable Gson model whose only top-level content is dst_info. dst_info is a destination with
 * a display name, a srctag, a poi_id and coordinates. It also nests guide coordinates and a parent
 * point (father_info) that has its own srctag and poi_id. The nested classes are static, so Gson
 * can build them without an outer instance.
 */
package com.sdk.poibase.model.recsug;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Keeps this class from being removed or renamed by code shrinking, because Gson fills it by
 * reflection.
 */
@Keep
public class BodyInfo implements Serializable {

    /**
     * Holds only a coordinate pair; lat and lng stay 0.0 when the JSON leaves them out.
     */
    public static class GuideInfo implements Serializable {
        @SerializedName("lat")
        public double lat;
        @SerializedName("lng")
        public double lng;
    }

    public static class FatherInfo implements Serializable {
        @SerializedName("lat")
        public double lat;
        @SerializedName("lng")
        public double lng;
        @SerializedName("srctag")
        public String srctag;
        @SerializedName("poi_id")
        public String poi_id;
    }

    public static class DstInfo implements Serializable {
        @SerializedName("guide_info")
        public GuideInfo guide_info;
        @SerializedName("father_info")
        public FatherInfo father_info;
        @SerializedName("displayname")
        public String displayname;
        @SerializedName("srctag")
        public String srctag;
        @SerializedName("poi_id")
        public String poi_id;
        @SerializedName("lat")
        public double lat;
        @SerializedName("lng")
        public double lng;
    }

    @SerializedName("dst_info")
    public DstInfo dst_info;

}
