/*
 * Holds a list of car items and limitCnt, read from JSON by Gson. toString prints both, with each
 * item rendered by CarInfoItem.toString.
 */
package com.garvilix.cube.adapter.priteren;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * func： 车辆列表信息返回的对象
 */
public class CarBasicInfo implements Serializable {
    @SerializedName("items")
    public ArrayList<CarInfoItem> items;
    @SerializedName("limitCnt")
    public int limitCnt;



    @Override
    public String toString() {
        return "CarBasicInfo{" +
                "limitCnt=" + limitCnt +
                ", items=" + items +
                '}';
    }
}
