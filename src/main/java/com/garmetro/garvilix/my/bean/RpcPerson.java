/*
 * Gson-mapped response for a person's account page. result bundles profile info (nick and avatar),
 * a cars wrapper holding a list of vehicle items, and link URLs for coupons and orders. Every
 * nested type is Serializable, and every vehicle attribute, including ids, years and flags,
 * arrives as a string.
 */
package com.garmetro.garvilix.my.bean;

import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RpcPerson extends BaseRpcResult {

    public static class Info implements Serializable {
        @SerializedName("appNick")
        public String appNick;

        @SerializedName("avatarUrl")
        public String avatarUrl;
    }

    /**
     * One vehicle: series, style, brand and colour names with their ids and logos, plus plate,
     * engine number, VIN, registration time and city.
     */
    public static class Item implements Serializable {
        @SerializedName("serialName")
        public String serialName;

        @SerializedName("plateNo")
        public String plateNo;

        @SerializedName("styleName")
        public String styleName;

        /**
         * A flag held as a string, so it is compared as text rather than as a boolean.
         */
        @SerializedName("isUniformity")
        public String isUniformity;

        @SerializedName("serialId")
        public String serialId;

        @SerializedName("regTime")
        public String regTime;

        @SerializedName("serialLogoUrl")
        public String serialLogoUrl;

        @SerializedName("colorName")
        public String colorName;

        @SerializedName("styleYear")
        public String styleYear;

        @SerializedName("brandId")
        public String brandId;

        @SerializedName("engineNo")
        public String engineNo;

        @SerializedName("outputVolume")
        public String outputVolume;

        @SerializedName("cityName")
        public String cityName;

        @SerializedName("brandLogo")
        public String brandLogo;

        @SerializedName("brandName")
        public String brandName;

        @SerializedName("type")
        public String type;

        @SerializedName("colorId")
        public String colorId;

        @SerializedName("styleId")
        public String styleId;

        @SerializedName("carCityId")
        public String carCityId;

        @SerializedName("vin")
        public String vin;
    }

    /**
     * Wraps the list one level deep, matching JSON shaped like "cars": {"items": [...]}; reaching
     * the vehicles takes result.cars.itemList.
     */
    public static class Car implements Serializable {
        @SerializedName("items")
        public List<Item> itemList;
    }

    public static class Entry implements Serializable {
        @SerializedName("buId")
        public String buId;

        @SerializedName("name")
        public String name;

        @SerializedName("icon")
        public String icon;

        @SerializedName("url")
        public String url;

        @SerializedName("id")
        public String id;
    }

    /**
     * Any of these fields stays null when the JSON omits its key, since Gson leaves absent fields
     * unset.
     */
    public static class Result implements Serializable {
        @SerializedName("cars")
        public Car cars;

        @SerializedName("info")
        public Info info;

        @SerializedName("couponUrl")
        public String couponUrl;

        @SerializedName("orderUrl")
        public String orderUrl;
    }

    @SerializedName("result")
    public Result result;
}
