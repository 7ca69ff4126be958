package hyperlane.sdk;

import android.content.Context;

import com.garmetro.hyperlanesdk.HyperlaneSDK;

import hyperlane.sdk.http.HttpRequester;

import java.util.Map;

/**
 * Stand-in for the install-attribution SDK's answer handler (outside code, an ad service not
 * rebuilt): a delivered event is marked sent under its key and leaves the cache; an undelivered
 * one stays cached for the next flush.
 */
public class HttpCallbackHandler implements HttpRequester.Callback {

    public final HyperlaneSDK sdk;
    public final String key;
    public final Map eventMapInfo;

    public HttpCallbackHandler(HyperlaneSDK sdk, String key, Map eventMapInfo) {
        this.sdk = sdk;
        this.key = key;
        this.eventMapInfo = eventMapInfo;
    }

    @Override
    public void onSuccess(String response) {
        if (sdk.context != null) {
            sdk.context.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putBoolean(key, true).apply();
        }
        sdk.removePendingEvent(String.valueOf(eventMapInfo.get("event_type")));
    }

    @Override
    public void onFailure(Exception e) {
        // the event stays in the cache
    }
}
