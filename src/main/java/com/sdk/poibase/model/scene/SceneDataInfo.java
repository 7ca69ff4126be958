/*
 * Gson model of a scene data response: home and company POIs, recommended destinations, POI
 * details, an AOI fence and a few flags. Each POI getter copies the response's search_id into the
 * POI and its base_info before returning it. Reading the public fields directly skips that step.
 * Setters store the value as given, and stamping happens on the next get.
 */
package com.sdk.poibase.model.scene;

import com.google.gson.annotations.SerializedName;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.poi.FenceInfo;

import shared.base.core.common.util.CollectionUtil;

import java.util.ArrayList;

public class SceneDataInfo extends HttpResultBase {

    @SerializedName("lang")
    public String language;
    @SerializedName("home_company_switch")
    public int homeCompanySwitch;
    @SerializedName("update_time")
    public int updateTime;
    @SerializedName("home_poi")
    public RpcPoi homePoi;

    /**
     * The id is written only when hasBaseInfo is true, so a POI without base info keeps its own
     * searchId. ReverseGeoResult differs: it stamps every non-null POI. getCompanyPoi follows the
     * same rule.
     */
    public RpcPoi getHomePoi() {
        if (homePoi != null && homePoi.hasBaseInfo()) {
            this.homePoi.searchId = searchId;
            this.homePoi.base_info.searchId = searchId;
        }

        return homePoi;
    }

    public void setHomePoi(RpcPoi homePoi) {
        this.homePoi = homePoi;
    }

    @SerializedName("company_poi")
    public RpcPoi companyPoi;

    public RpcPoi getCompanyPoi() {
        if (companyPoi != null && companyPoi.hasBaseInfo()) {
            this.companyPoi.searchId = searchId;
            this.companyPoi.base_info.searchId = searchId;
        }

        return companyPoi;
    }

    public void setCompanyPoi(RpcPoi companyPoi) {
        this.companyPoi = companyPoi;
    }

    @SerializedName("rec_destination")
    public ArrayList<RpcPoi> recDestinationList;

    /**
     * Uses the same in-place stamping as the single-POI getters. A null or empty list comes back
     * untouched, and entries that are null or lack base info are skipped. getPoiDetailList behaves
     * identically.
     */
    public ArrayList<RpcPoi> getRecDestinationList() {
        if (CollectionUtil.isEmpty(recDestinationList)) {
            return recDestinationList;
        }

        for (RpcPoi rpcPoi : recDestinationList) {
            if (rpcPoi != null && rpcPoi.hasBaseInfo()) {
                rpcPoi.searchId = searchId;
                rpcPoi.base_info.searchId = searchId;
            }
        }

        return recDestinationList;
    }

    /**
     * The source of the id copied by all four getters; if the JSON has no search_id, the getters
     * overwrite the POIs' ids with null.
     */
    @SerializedName("search_id")
    public String searchId;
    @SerializedName("poi_detail")
    public ArrayList<RpcPoi> poiDetailList;

    public ArrayList<RpcPoi> getPoiDetailList() {
        if (CollectionUtil.isEmpty(poiDetailList)) {
            return poiDetailList;
        }

        for (RpcPoi rpcPoi : poiDetailList) {
            if (rpcPoi != null && rpcPoi.hasBaseInfo()) {
                rpcPoi.searchId = searchId;
                rpcPoi.base_info.searchId = searchId;
            }
        }

        return poiDetailList;
    }

    @SerializedName("aoi")
    public FenceInfo aoi;
}
