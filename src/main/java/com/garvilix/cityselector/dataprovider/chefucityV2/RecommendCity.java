/*
 * Gson response model for recommended cities. RpcResult's "result" holds a RecommendCity, whose
 * "citys" array is a flat list of items; each item is a City that can be searched. Nothing here
 * copies cityName, spell or cityLocalId into the base City fields.
 */
package com.garvilix.cityselector.dataprovider.chefucityV2;

import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;
import com.google.gson.annotations.SerializedName;
import com.garvilix.cityselector.City;

import app.searchbox.Searchable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 推荐城市列表Response
 */
public class RecommendCity implements Serializable {

    @SerializedName("citys")
    public ArrayList<RpcBizCityItem> cityItems;  //城市列表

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
            // Prints the openWrapper label, but with no value after it.
            return super.toString() + " : openWrapper : cityName : " + cityName + " : cityLocalId : " + cityLocalId;
        }
    }

    public static class RpcResult extends BaseRpcResult {
        @SerializedName("result")
        public RecommendCity theCities;
    }

}
