/*
 * Gson result of a models request for one series, grouped by year. Each SeriesYear holds a year
 * and its StyleModel entries, each with a name, an id, an output volume and a market time.
 */
package com.garmetro.garvilix.priteren.brand;

import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 车型信息，即型号
 */
public class PpcInnerCarModel extends BaseRpcResult {
    @SerializedName("serialId")
    public long serialId;

    @SerializedName("version")
    public int version;

    @SerializedName("list")
    public ArrayList<SeriesYear> list;

    public static class SeriesYear {
        @SerializedName("year")
        public int year;

        @SerializedName("list")
        public ArrayList<StyleModel> list;

    }

    public static class StyleModel {
        // 车型型号名称
        @SerializedName("style_name")
        public String modelName = "N/A";

        @SerializedName("style_id")
        public long styleId;

        @SerializedName("output_volume")
        public float volume;

        @SerializedName("market_time")
        public long market_time;
    }
}
