/*
 * Gson model for a card listing nearby fuel stations; it adds a count, a request id, a distance
 * and a list of stations to the shared title fields.
 */
package com.gardenor.card.framework.bean;

import com.google.gson.annotations.SerializedName;
import com.gardenor.card.framework.FeedBaseCard;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Extends the title block, so one JSON object carries both the header text and the station list.
 */
public class OilStationInfo extends FeedBaseCard.MyBaseCardData {
    @SerializedName("needLogin")
    public boolean needLogin;
    @SerializedName("distance")
    public String distance;
    @SerializedName("requestId")
    public String requestId;
    @SerializedName("totalCount")
    public String totalCount;
    /**
     * Fed from the JSON key "list"; it stays null if that key is absent.
     */
    @SerializedName("list")
    public ArrayList<Station> stations;

    /**
     * Non-static inner class, so each Station holds a reference to its enclosing OilStationInfo,
     * and serializing it writes that object too.
     */
    public class Station implements Serializable {
        @SerializedName("stationId")
        public String stationId;
        @SerializedName("stationName")
        public String stationName;
        /**
         * Prices and discounts arrive as raw strings with separate display strings, so nothing
         * here does arithmetic on them.
         */
        @SerializedName("didiPrice")
        public String didiPrice;
        @SerializedName("didiPriceDisplay")
        public String didiPriceDisplay;
        @SerializedName("didiDiscount")
        public String didiDiscount;
        @SerializedName("didiDiscountDisplay")
        public String didiDiscountDisplay;
        @SerializedName("distance")
        public String distance;
        @SerializedName("latitude")
        public float latitude;
        @SerializedName("longitude")
        public float longitude;
        @SerializedName("url")
        public String url;
        @SerializedName("orderCount30")
        public String orderCount30;
        @SerializedName("tagDisplay")
        public String tagDisplay;
        @SerializedName("strategyType")
        public int strategyType;
        @SerializedName("goodsId")
        public int goodsId;
    }
}
