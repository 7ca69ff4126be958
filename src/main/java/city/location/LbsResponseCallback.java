/*
 * Receives the server's city reply for one location fix, on the worker thread that CityLbsService
 * requests, and turns it into a CityLocationInfo for the callback held by the CityLocationListener
 * that created it. A non-null result is saved to preferences and reported as located. A null reply
 * or null inner result is reported as unavailable with errorCode 0, and a transport failure with
 * errorCode 1.
 */
package city.location;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.garvilix.location.RpcLBSResult;

import app.config3.AmConfig;
import app.net.rpc.RpcService;

import java.io.IOException;

public class LbsResponseCallback implements RpcService.RpcCallback<RpcLBSResult.RpcLBSResultWrapper> {

    public final CityLocationListener listener;
    /**
     * The fix that triggered the query, copied into every CityLocationInfo this callback builds.
     */
    public final DIDILocation location;

    public LbsResponseCallback(CityLocationListener listener, DIDILocation location) {
        this.listener = listener;
        this.location = location;
    }

    @Override
    public void onSuccess(RpcLBSResult.RpcLBSResultWrapper result) {
        if (result != null && result.result != null) {
            // The server's values overwrite those CityLocationListener saved from the local
            // resolver, including cityBizOpen.
            AmConfig.getInstance().switchPreferences(CityLocationKeys.prefsName).putLong(CityLocationKeys.cityIdKey, result.result.cityId)
                    .putString(CityLocationKeys.cityNameKey, result.result.cityName).putBoolean(CityLocationKeys.cityBizOpenKey, result.result.isOpen);
            CityLocationInfo cityLocationInfo = new CityLocationInfo();
            cityLocationInfo.location = location;
            cityLocationInfo.cityId = result.result.cityId;
            cityLocationInfo.cityName = result.result.cityName;
            cityLocationInfo.cityBizOpen = result.result.isOpen;
            cityLocationInfo.locationFailed = false;
            cityLocationInfo.errorCode = 0;
            // Read after the preferences write above, so it comes from the store that was just
            // updated.
            cityLocationInfo.cachedCityId = AmConfig.getInstance().switchPreferences(CityLocationKeys.prefsName).getLong(CityLocationKeys.cityIdKey, -1);
            if (this.listener.callback != null) {
                this.listener.callback.onCityLocated(cityLocationInfo);
            }
        } else {
            // No usable result: cityId -1 and an empty name, with locationFailed false because the
            // fix itself succeeded.
            CityLocationInfo cityLocationInfo = new CityLocationInfo();
            cityLocationInfo.location = location;
            cityLocationInfo.cityId = -1;
            cityLocationInfo.cityName = "";
            cityLocationInfo.cityBizOpen = false;
            cityLocationInfo.locationFailed = false;
            cityLocationInfo.cachedCityId = AmConfig.getInstance().switchPreferences(CityLocationKeys.prefsName).getLong(CityLocationKeys.cityIdKey, -1);
            if (this.listener.callback != null) {
                this.listener.callback.onCityUnavailable(cityLocationInfo);
            }
        }
    }

    @Override
    public void onFailure(IOException e) {
        CityLocationInfo cityLocationInfo = new CityLocationInfo();
        cityLocationInfo.location = location;
        cityLocationInfo.cityId = -1;
        cityLocationInfo.cityBizOpen = false;
        // Code 1 marks an RPC failure; cityName and cachedCityId stay at their Java defaults, null
        // and 0.
        cityLocationInfo.errorCode = 1;
        if (this.listener.callback != null) {
            this.listener.callback.onCityUnavailable(cityLocationInfo);
        }
    }

}
