/*
 * Holds one brand's series list as parsed by Gson. brandId ties it to a Brand, and each SerialItem
 * gives a series id, pinyin and name. BrandFragment matches brandId against its brand list to
 * choose the header logo.
 */
package com.garmetro.garvilix.priteren.brand;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 车系信息列表
 */
public class BrandSerial implements Serializable {
    @SerializedName("brandId")
    public Long brandId;

    @SerializedName("version")
    public int version;

    @SerializedName("list")
    public ArrayList<SerialItem> list;

    public static class SerialItem implements Serializable {
        @SerializedName("id")
        public Long serialId;

        @SerializedName("pinyin")
        public String pinyin;

        @SerializedName("serial_name")
        public String serialName;
    }
}
