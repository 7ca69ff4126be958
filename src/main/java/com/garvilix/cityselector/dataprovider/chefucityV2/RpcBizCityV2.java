/*
 * Gson response model for a business's cities already sorted into groups. RpcResult's "result"
 * holds an RpcBizCityV2, whose "citys" array holds groups, each with a group name and its items.
 * Items have the same shape as those in RecommendCity but are a separate nested class.
 */
package com.garvilix.cityselector.dataprovider.chefucityV2;

import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;
import com.google.gson.annotations.SerializedName;
import com.garvilix.cityselector.City;

import app.searchbox.Searchable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 业务Response
 */
public class RpcBizCityV2 implements Serializable {

    @SerializedName("citys")
    public ArrayList<RpcBizGroupCity> groupCities;  //开的城市列表
    
    /**
     * One group from the response: its name and its cities, in the order the JSON gives them.
     */
    public static class RpcBizGroupCity implements Serializable {
        @SerializedName("group")
        public String group;
        @SerializedName("items")
        public ArrayList<RpcBizCityItem> cityItems;
    }

    public static class RpcBizCityItem extends City implements Searchable {
        @SerializedName("cityName")
        public String cityName;         //城市名称
        @SerializedName("pinyin")
        public String spell;            //城市名称拼音
        @SerializedName("cityId")       //实际值与城市id一样
        public long cityLocalId = -1;   //本地城市id

        //辅助字段
        public String initial;     //城市拼音首字母

        @Override
        public String toString() {
            return super.toString() + " : openWrapper : cityName : " + cityName + " : cityLocalId : " + cityLocalId;
        }
    }

    /**
     * The wrapper's "result" field holds the grouped cities.
     */
    public static class RpcResult extends BaseRpcResult {
        @SerializedName("result")
        public RpcBizCityV2 theCities;
    }

}
