/*
 * Holds one selectable city, filled from JSON by the Gson field names, drawn as a list row and
 * found by search through a combined key. Equality needs name, id and both coordinates to match,
 * while the hash uses only name and id, so equal cities always hash alike.
 */
package com.garvilix.cityselector;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import core.sdk.kit.view.list.adapter.ListItem;
import app.searchbox.Searchable;

import java.io.Serializable;

public class City implements Serializable, ListItem, Searchable {
    @SerializedName("cityid")
    public long cityId = -1L;
    @SerializedName("name")
    public String name;
    @SerializedName("lat")
    public double lantitude;
    @SerializedName("lng")
    public double longtitude;
    @SerializedName("tags")
    public String tags;

    public boolean openBizForWrapper;

    public String cityNamePinyin;
    public String group;

    public int openBizDivider = -1;

    @Override
    public String getMatchKey() {
        // Joins pinyin, tags, group and name with colons; a null field is concatenated as the text
        // null.
        return cityNamePinyin + ":" + tags + ":" + group + ":" + name;
    }

    @Override
    public int getLayoutId() {
        return R.layout.am_city_item;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof City) {
            if (TextUtils.equals(name, ((City)obj).name) && cityId == ((City)obj).cityId && lantitude == ((City)obj).lantitude && longtitude == ((City)obj).longtitude) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        return 31 * result + (int) (cityId ^ (cityId >>> 32));
    }

    @Override
    public String toString() {
        return  "name="+name +":id="+ cityId +":tags=" + tags + ":group=" + group + ":lat=" + String.valueOf(lantitude) + ":lng=" + String.valueOf(longtitude);
    }
}
