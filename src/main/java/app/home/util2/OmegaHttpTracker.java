/*
 * Reports each HTTP transaction to OmegaSDK. The request URL goes into a map first, then the
 * statistical context adds its own figures, and the finished map is sent as one event.
 */
package app.home.util2;

import com.didichuxing.omega.sdk.init.OmegaSDK;

import didihttp.StatisticalContext;

import app.http.CollectScheduler;

import java.util.HashMap;
import java.util.Map;

public final class OmegaHttpTracker implements CollectScheduler {

    @Override
    public void collect(StatisticalContext statisticalContext) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("url", statisticalContext.request().url().toString());
        statisticalContext.fillStatistics(hashMap);
        OmegaSDK.trackHttpTransactionEvent(hashMap);
    }
}
