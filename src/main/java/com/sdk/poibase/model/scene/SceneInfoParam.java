/*
 * Builds the request parameters for a scene data query on top of the shared CommonParam fields.
 * buildRequestParams starts from buildCommonParams and adds scene-specific keys. Along the way it
 * writes defaults for channel and departure time back into this object's own fields. toPoiParams
 * separately serializes the start and destination POIs to JSON strings.
 */
package com.sdk.poibase.model.scene;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.util.SystemUtil;
import com.sdk.poibase.CommonParam;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SceneInfoParam extends CommonParam {

    //对应不同的入活场景
    // 主页： na_netcar_ride_first_page
    public static final String SCENE_RIDE_FIRST_PAGE = "na_netcar_ride_first_page";

    // 乘客：气泡页
    public static final String SCENE_BUBBLE_PAGE = "bubble_page";

    // poi详情页
    public static final String SCENE_POI_DETAIL = "poi_detail";

    //反向地理编码
    public static final String SCENE_DIDIRGEO = "didirgeo";

    //送乘客
    public static final String SCENE_SEND_PASSENGER_AOI = "send_passenger_aoi";
    /**
     * 请求场景
     */
    public String requestScene;
    /**
     * 起点poi
     */
    public RpcPoiBaseInfo startPoi;
    public RpcPoiBaseInfo destPoi;

    public String passengerId;

    public String channel;

    /**
     *预计的出发时间
     */
    public long departureTime;
    public String orderID;
    public int topList;

    public int isNeedCommon;

    public String poiIds;

    /**
     * Both keys are always present: a null POI gives "{}", and a JSON failure gives an empty
     * string.
     */
    public HashMap<String, Object> toPoiParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("start_poi", poiToJson(startPoi));
        params.put("dest_poi", poiToJson(destPoi));

        return params;
    }


    /**
     * Has side effects: channel and departureTime are written back when empty. A second call
     * therefore reuses the first call's channel and timestamp rather than computing fresh ones.
     */
    public Map<String, Object> buildRequestParams(Context context) {
        Map<String, Object> map = buildCommonParams(context);
        map.put("api_version", "1.0.1");
        if (!TextUtils.isEmpty(passengerId)) {
            map.put("passenger_id", passengerId);
        }

        // user_id prefers the inherited userId and falls back to passengerId; when both are empty,
        // the key is absent.
        if (!TextUtils.isEmpty(userId)) {
            map.put("user_id", userId);
        } else {
            if (!TextUtils.isEmpty(passengerId)) {
                map.put("user_id", passengerId);
            }
        }

        // Falls back to the system channel id; if that is also empty, the channel key is omitted.
        if (TextUtils.isEmpty(channel)) {
            channel = SystemUtil.getChannelId();
        }
        if (!TextUtils.isEmpty(channel)) {
            map.put("channel", channel);
        }

        if(!TextUtils.isEmpty(this.requestScene)) {
            map.put("request_scene", requestScene);
        }
        // A zero or negative time is replaced by the current time in epoch milliseconds. For
        // example, 0 becomes now, so the positive check below then passes.
        if (departureTime <= 0) {
            departureTime = System.currentTimeMillis();
        }
        if (departureTime > 0) {
            map.put("departure_time", departureTime);
        }

        // topList and isNeedCommon are sent only when positive; the default 0 leaves the key out.
        if (this.topList > 0) {
            map.put("top_list", topList);
        }

        if (this.isNeedCommon > 0) {
            map.put("is_need_common", isNeedCommon);
        }

        if (!TextUtils.isEmpty(orderID)) {
            map.put("order_id", orderID);
        }
        // The poiIds string is sent unchanged under the singular key poi_id.
        if (!TextUtils.isEmpty(poiIds)) {
            map.put("poi_id", poiIds);
        }


        return map;
    }

    /**
     * org.json's put rejects NaN or infinite doubles with a JSONException. For example, lat = NaN
     * makes this return "" instead of a partial object. A null poi_id or displayname simply leaves
     * that key out.
     */
    private String poiToJson(RpcPoiBaseInfo poi) {
        JSONObject poiJson = new JSONObject();
        try {
            if (poi != null) {
                poiJson.put("poi_id", poi.poi_id);
                poiJson.put("lng", poi.lng);
                poiJson.put("lat", poi.lat);
                poiJson.put("displayname", poi.displayname);
            }
        } catch (JSONException e) {
            return "";
        }
        return poiJson.toString();
    }

}
