/*
 * Gson model of a serial's models, nested as serial, then year groups, then styles. Each
 * StyleModel holds a name, a style id, an output volume and a market time.
 */
package com.didichuxing.didiam.bizcarcenter.brand;

import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PpcInnerCarModel extends BaseRpcResult {

    @SerializedName("version")  public int version;
    @SerializedName("serialId") public long serialId;
    @SerializedName("list")     public ArrayList<YearModels> list;

    public static class YearModels {
        @SerializedName("year") public int year;
        @SerializedName("list") public ArrayList<StyleModel> list;
    }

    public static class StyleModel {
        /**
         * modelName stays "N/A" when style_name is absent from the JSON.
         */
        @SerializedName("style_name") public String modelName = "N/A";
        @SerializedName("style_id")   public String styleId;
        @SerializedName("output_volume") public float volume;
        @SerializedName("market_time") public long market_time;

    }
}
