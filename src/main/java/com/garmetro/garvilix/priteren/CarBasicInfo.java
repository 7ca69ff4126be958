/*
 * Gson-mapped car list response holding the cars and the count limit the garage screen checks
 * before opening the add-car flow.
 */
package com.garmetro.garvilix.priteren;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CarBasicInfo implements Serializable {

	@SerializedName("limitCnt")
	public int limitCnt;//最大添加车辆数；

	@SerializedName("items")
	public ArrayList<CarInfoItem> items;

	@Override
	public String toString() {
		return "CarBasicInfo{" +
				"limitCnt=" + limitCnt +
				", items=" + items +
				'}';
	}
}
