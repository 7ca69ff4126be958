/*
 * Answers the bridge's "getLocation" call by reading the current coordinates from the location
 * manager and the city id from the app info manager, turning each into a string and returning them
 * through the callback.
 */
package com.garmetro.garvilix.unfiy

import com.didichuxing.unifybridge.core.adapter.UniBridgeContainer
import com.didichuxing.unifybridge.core.annotation.JSFun
import com.didichuxing.unifybridge.core.annotation.JSParam
import com.didichuxing.unifybridge.core.callback.UniBridgeCallback
import com.didichuxing.unifybridge.core.module.CommonUniBridgeModule
import com.didichuxing.unifybridge.core.module.bean.GetLocationData
import location.core.service.LocationManager
import common.business.storage.user.info.AppInfoManager

class AppUniBridgeModule(container: UniBridgeContainer) : CommonUniBridgeModule(container) {

    @JSFun("getLocation")
    override fun getLocation(
        @JSParam("useCache") useCache: Boolean?,
        callback: UniBridgeCallback<GetLocationData.Result>
    ) {
        val resultData = GetLocationData.Result()
        // Each coordinate is written under two field names, latitude/lat and longitude/lng, so
        // callers reading either name get the same string.
        resultData.let {
            it.latitude = LocationManager.getInstance().getLatitude().toString()
            it.longitude = LocationManager.getInstance().getLongitude().toString()
            it.lng = LocationManager.getInstance().getLongitude().toString()
            it.lat = LocationManager.getInstance().getLatitude().toString()
            it.city_id = AppInfoManager.getInstance().cityId.toString()
        }
        // Success is reported on every call, since no branch here reports a failure.
        callback.success(resultData)
    }
}
