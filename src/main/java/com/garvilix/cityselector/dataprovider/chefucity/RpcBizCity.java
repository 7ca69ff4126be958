/*
 * Gson model for one city in a business's open-city data, extending City.
 * RpcBizAllCity.normalizeCity copies the JSON-bound fields into the base City fields.
 */
package com.garvilix.cityselector.dataprovider.chefucity;

import com.google.gson.annotations.SerializedName;
import com.garvilix.cityselector.City;

import java.io.Serializable;

/**
 * 具体某个业务Cube接口提供
 */
public class RpcBizCity extends City implements Serializable {
    @SerializedName("open")
    public boolean openBiz;         //该城市是否开通这个业务
    @SerializedName("all")
    public boolean countryAllOpen;  //全国是否都开了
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
        return super.toString() + " : openWrapper" +  openBizForWrapper + " : cityName : " + cityName + " : cityLocalId : " + cityLocalId + " : openLocal : " + openBiz;
    }
}
