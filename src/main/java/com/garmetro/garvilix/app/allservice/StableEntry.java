/*
 * Models one service category read by Gson from catId, catName and entries. It also holds
 * client-side fields for index, deletability, line limit and a cached list of service titles.
 * getServiceTitles builds the cache on first call. setServiceList and clearCache drop it so the
 * next call rebuilds it.
 */
package com.garmetro.garvilix.app.allservice;

import com.google.gson.annotations.SerializedName;

import app.allservice.search.ServiceItem;
import app.searchbox.Searchable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * =============================================================================<br>
 * Description：单个分类<br>
 * =============================================================================<br>
 */

public class StableEntry implements Searchable, Serializable {

    @SerializedName("catId")
    public String catId;

    @SerializedName("catName")
    public String categoryName;

    @SerializedName("entries")
    public ServiceItem[] theServiceList;


    public int index;
    public boolean canBeDelete = false;

    public int maxLine = Integer.MAX_VALUE;

    /**
     * Null means not yet built or invalidated.
     */
    public List<String> cacheForServiceList;


    public void setServiceList(ServiceItem[] array) {
        // Cleared before replacing the array so titles are never served from the old array.
        cacheForServiceList = null;
        theServiceList = array;
    }

    public void clearCache() {
        cacheForServiceList = null;
    }

    public List<String> getServiceTitles() {
        if (cacheForServiceList != null) {
            return cacheForServiceList;
        }
        cacheForServiceList = new ArrayList<>();
        // Titles follow array order. Two items give a two-title list, and an empty array caches an
        // empty list.
        for (ServiceItem item : theServiceList) {
            cacheForServiceList.add(item.title);
        }
        return cacheForServiceList;
    }

    @Override
    public String getMatchKey() {
        return null;
    }
}
