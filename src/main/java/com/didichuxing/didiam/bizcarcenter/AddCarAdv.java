/*
 * Gson-mapped, serializable model of an add-car promotion block: a title plus a list of entries.
 * Each entry carries ids, an image and a target link, start and end values, and two boolean flags.
 */
package com.didichuxing.didiam.bizcarcenter;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AddCarAdv implements Serializable {

    public static class Item implements Serializable {
        @SerializedName("buId")
        public long buId;

        @SerializedName("id")
        public String id;

        @SerializedName("startDate")
        public long startDate;

        @SerializedName("endDate")
        public long endDate;

        @SerializedName("imgUrl")
        public String imgUrl;

        @SerializedName("title")
        public String title;

        @SerializedName("name")
        public String name;

        @SerializedName("needLogin")
        public boolean needLogin;

        @SerializedName("url")
        public String url;

        @SerializedName("noVehicleShow")
        public boolean noVehicleShow;
    }

    @SerializedName("title")
    public String title;

    /**
     * The JSON key is payload, not the Java field name. The field can be renamed freely, but the
     * annotation must keep matching the server key.
     */
    @SerializedName("payload")
    public ArrayList<Item> contentItemList;
}
