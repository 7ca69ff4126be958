/*
 * Gson model of one brand's serial list. It holds the brand id, a version number, and one
 * SerialItem for each serial with its id, name and pinyin.
 */
package com.didichuxing.didiam.bizcarcenter.brand;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class BrandSerial implements Serializable {

    @SerializedName("brandId") public String brandId;
    @SerializedName("version") public int version;
    @SerializedName("list")    public ArrayList<SerialItem> list;

    public static class SerialItem implements Serializable {
        @SerializedName("id")          public String serialId;
        @SerializedName("serial_name") public String serialName;
        @SerializedName("pinyin")      public String pinyin;
    }
}
