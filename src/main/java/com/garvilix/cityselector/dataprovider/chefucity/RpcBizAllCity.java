/*
 * Turns a business's open-city JSON, an object whose keys are initials and whose values are arrays
 * of cities, into a map from city id to RpcBizCity. The map is cached behind a weak reference and
 * also held strongly by a transient field. getCityMap builds it on demand, and markOpenCities then
 * flags as open each cached city that appears in a second list. parseCities rebuilds only when no
 * cached map is reachable.
 */
package com.garvilix.cityselector.dataprovider.chefucity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import app.util4.ToastUtils;
import app.util5.StringUtils;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

/**
 * 业务
 */
public class RpcBizAllCity implements Serializable {

    @SerializedName("all")
    public boolean countryAllOpen;  //全国是否都开了
    /**
     * Keys are initials; each value must be a JSON array of city objects.
     */
    @SerializedName("citys")
    public JsonObject cityArrayList;  //开的城市列表

    //缓存
    public WeakReference<HashMap<Long, RpcBizCity>> theCities;
    // Strong hold so the parsed map and its openBiz marks stay alive.
    private transient HashMap<Long, RpcBizCity> heldCities;

    /**
     * 转换为城市ID与城市的映射
     *
     * @return 城市ID与城市的映射
     */
    public HashMap<Long, RpcBizCity> getCityMap() {
        //组装缓存
        parseCities(cityArrayList);
        // Null when the JSON object was null.
        return theCities != null ? theCities.get() : null;
    }

    /**
     * When the input is null it returns before setting any cache, so getCityMap then gives null.
     */
    public void parseCities(JsonObject cityArrayObj) {
        if(theCities == null || theCities.get() == null) {
            HashMap<Long, RpcBizCity> cALCities = new HashMap<>();

            //开通城市为空
            if (cityArrayObj == null) return;

            Gson gson = new Gson();
            for (String key : cityArrayObj.keySet()) {
                if (StringUtils.isBlank(key)) continue;

                JsonArray jA = cityArrayObj.getAsJsonArray(key);
                // Each array is written back to a string and parsed as an RpcBizCity array.
                String jASS = jA.toString();
                RpcBizCity[] cities = gson.fromJson(jASS,RpcBizCity[].class);
                if(cities == null) continue;

                for (RpcBizCity city : cities) {
                    if(city == null) continue;

                    // Set before normalizeCity, which copies it into group.
                    city.initial = key;         //首字母

                    //出现 cityId 重复
                    if (cALCities.containsKey(city.cityLocalId)) {
                        ToastUtils.showShortToast("城市id重复下发了： " + city.cityName + " : " + city.cityId);

                    } else {
                        normalizeCity(city);
                        cALCities.put(city.cityId, city);
                    }
                }
            }
            heldCities = cALCities;
            theCities = new WeakReference<>(cALCities);
        }
    }

    private void normalizeCity(RpcBizCity city) {
        city.name = city.cityName;  //与基类中的name字段同步
        city.group = city.initial;
        city.cityNamePinyin = city.spell;
        city.cityId = city.cityLocalId;
        city.openBizForWrapper = city.openBiz;
    }

    /**
     * 根据城市接口（开通城市）更新城市列表中各城市是否开通该业务
     *
     * @param cAL 当前开通这个业务的城市
     * @return 更新后的城市列表
     */
    public HashMap<Long, RpcBizCity> markOpenCities(List<RpcBizCity> cAL) {
        // A null list returns whatever map is cached, without parsing. When theCities is null the
        // method returns null, so a map must have been parsed first. It only ever sets openBiz to
        // true, never back to false.
        HashMap<Long, RpcBizCity> ret;

        if (cAL == null) {
            ret = theCities != null ? theCities.get() : null;
            return ret;
        }

        if(theCities != null) {
            // Locks the weak reference object itself; getCityMap below may replace theCities with
            // a new reference while this lock is held.
            synchronized (theCities) {
                //转换城市数据
                HashMap<Long, RpcBizCity> map = theCities.get();
                if(map == null) map = getCityMap();
                if(map == null) return null;
                //添加新的开通城市标识
                for (RpcBizCity city : cAL) {
                    if(city == null) continue;
                    // Mutates the caller's city objects as well, setting their base fields.
                    normalizeCity(city);

                    //设置theCities中对应城市的openBiz为true
                    RpcBizCity existCity = map.get(city.cityLocalId);

                    if (existCity != null) {
                        existCity.openBiz = true;
                        existCity.openBizForWrapper = existCity.openBiz;
                    }
                }

                ret = map;
            }

            return ret;
        }

        return null;
    }

}
