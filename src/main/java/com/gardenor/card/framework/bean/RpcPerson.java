/*
 * Gson models for a user-profile response. Result holds coupon and order links, an Info with the
 * avatar and nickname, and a Car wrapper whose items list the user's vehicles.
 */
package com.gardenor.card.framework.bean;

import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RpcPerson extends BaseRpcResult {

    @SerializedName("result")
    public Result result;

    /**
     * A link entry with id, business id, url, icon and name; no other class in this file holds it.
     */
    public static class Entry implements Serializable {
        @SerializedName("id")
        public String id;
        @SerializedName("buId")
        public String buId;
        @SerializedName("url")
        public String url;
        @SerializedName("icon")
        public String icon;
        @SerializedName("name")
        public String name;
    }

    public static class Result implements Serializable {

        @SerializedName("couponUrl")
        public String couponUrl;
        @SerializedName("orderUrl")
        public String orderUrl;
        @SerializedName("info")
        public Info info;
        /**
         * The key "cars" holds one object, not an array; the vehicle list sits inside it under
         * "items".
         */
        @SerializedName("cars")
        public Car cars;
    }

    public static class Info implements Serializable {
        @SerializedName("avatarUrl")
        public String avatarUrl;
        @SerializedName("appNick")
        public String appNick;
    }

    public static class Car implements Serializable {
        /**
         * Null when the "items" key is absent, so callers must check it before iterating.
         */
        @SerializedName("items")
        public List<Item> itemList;
    }

    /**
     * Every field is a String, dates and years included, so values keep the exact text of the
     * JSON.
     */
    public static class Item implements Serializable {

        @SerializedName("vin")
        public String vin;
        @SerializedName("engineNo")
        public String engineNo;
        @SerializedName("plateNo")
        public String plateNo;
        @SerializedName("regTime")
        public String regTime;
        @SerializedName("styleId")
        public String styleId;
        @SerializedName("styleName")
        public String styleName;
        @SerializedName("styleYear")
        public String styleYear;
        @SerializedName("carCityId")
        public String carCityId;
        @SerializedName("cityName")
        public String cityName;
        @SerializedName("serialId")
        public String serialId;
        @SerializedName("serialName")
        public String serialName;
        @SerializedName("brandId")
        public String brandId;
        @SerializedName("brandName")
        public String brandName;
        @SerializedName("colorId")
        public String colorId;
        @SerializedName("colorName")
        public String colorName;
        @SerializedName("serialLogoUrl")
        public String serialLogoUrl;
        @SerializedName("brandLogo")
        public String brandLogo;
        @SerializedName("type")
        public String type;
        @SerializedName("isUniformity")
        public String isUniformity;
        @SerializedName("outputVolume")
        public String outputVolume;
    }
}
