/*
 * Gson model of the reverse geocoding response: city, country and language data, plus a list of
 * candidate POIs read from the JSON key rgeo_result. Reading that list through getResultList first
 * copies the response's search_id onto each POI.
 */
package com.sdk.poibase.model.reversegeo;

import com.google.gson.annotations.SerializedName;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;

import shared.base.core.common.util.CollectionUtil;

import java.util.ArrayList;

public class ReverseGeoResult extends HttpResultBase {

    @SerializedName("search_id")
    public String search_id;
    @SerializedName("lang")
    public String lang;
    @SerializedName("city_id")
    public int city_id;
    @SerializedName("city")
    public String city_name;
    @SerializedName("country_id")
    public int countryId;
    @SerializedName("country_code")
    public String countryCode;

    /**
     * Mutates the list in place and returns the same instance; a null or empty list comes back
     * unchanged. Every non-null POI gets search_id, but its base_info gets it only when
     * hasBaseInfo is true. Calling it again simply rewrites the same id.
     */
    public ArrayList<RpcPoi> getResultList() {
        if (CollectionUtil.isEmpty(rego_result)) {
            return rego_result;
        }

        for (RpcPoi rpcPoi : rego_result) {
            if (rpcPoi != null) {
                rpcPoi.searchId = search_id;
                if (rpcPoi.hasBaseInfo()) {
                    rpcPoi.base_info.searchId = search_id;
                }
            }
        }

        return rego_result;
    }

    /**
     * Reading this field directly skips the search_id stamping that getResultList does.
     */
    @SerializedName("rgeo_result")
    public ArrayList<RpcPoi> rego_result;

    @Override
    public String toString() {
        // Shows only the first POI, or the text null when the list is null or empty.
        return "{" +
                "errno=" + errno +
                ", search_id='" + search_id + '\'' +
                ", errmsg='" + errmsg + '\'' +
                ", lang='" + lang + '\'' +
                ", city_id='" + city_id + '\'' +
                ", city='" + city_name + '\'' +
                ", country_id='" + countryId + '\'' +
                ", country_code='" + countryCode + '\'' +
                ", rego_result.get（0）='" + (rego_result != null && !rego_result.isEmpty() ? rego_result.get(0) : "null") + '\'' +
                '}';
    }

}
