/*
 * Logs analytics events and sends them through Omega.trackEvent. trackEventWithCommon adds shared
 * attributes before passing the map to trackEventWithAttrs. These include version keys, the
 * channel and UTM fields, the order id and a flag parsed from biz info JSON, all taken from
 * HebePay's current pay params. The plain trackEvent and trackEventWithAttrs pass their arguments
 * straight through.
 */
package app.util7;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.didichuxing.omega.sdk.Omega;
import com.google.gson.Gson;
import com.garmetro.finance.hebe.HebePayParams;

import java.util.HashMap;
import java.util.Map;

import app.normerix.pay.HebePay;

public class EventTracker {

    private static final String SDK_VERSION = "1.0.1";

    public static void trackEvent(@Nullable String eventId) {
        HebeLogger.logInfo("omega eventId=%s", eventId);
        Omega.trackEvent(eventId);
    }

    public static void trackEventWithAttrs(@Nullable String eventId, @Nullable Map<String, Object> attrs) {
        HebeLogger.logInfo("omega eventId=%s attrs", eventId, attrs);
        Omega.trackEvent(eventId, attrs);
    }

    /**
     * Adds the common SDK and pay-parameter attributes before tracking.
     */
    @SafeVarargs
    public static void trackEventWithCommon(String eventId, @Nullable Map<String, Object>... attrs) {
        // Only the first map is used, and it is modified in place, so the caller's map gains the
        // common keys; with no map, a new one is created.
        Map<String, Object> filteredAttrs = (attrs == null || attrs.length == 0) ? new HashMap<String, Object>() : attrs[0];
        // Both keys get the same value.
        filteredAttrs.put("sdk_version", SDK_VERSION);
        filteredAttrs.put("version", SDK_VERSION);

        // The HebePay instance must exist; only missing pay params are tolerated.
        if (HebePay.getInstance().getPayParams() != null) {
            HebePayParams payParams = HebePay.getInstance().getPayParams();
            // Each field is added only when non-empty, so a missing value leaves out the key
            // rather than writing "".
            if (!TextUtils.isEmpty(payParams.getChannelId())) {
                filteredAttrs.put("channelid", payParams.getChannelId());
            }
            if (!TextUtils.isEmpty(payParams.getUtmSource())) {
                filteredAttrs.put("utm_source", payParams.getUtmSource());
            }
            if (!TextUtils.isEmpty(payParams.getUtmMedium())) {
                filteredAttrs.put("utm_medium", payParams.getUtmMedium());
            }
            if (!TextUtils.isEmpty(payParams.getUtmCampaign())) {
                filteredAttrs.put("utm_campaign", payParams.getUtmCampaign());
            }
            if (!TextUtils.isEmpty(payParams.getUtmContent())) {
                filteredAttrs.put("utm_content", payParams.getUtmContent());
            }
            if (!TextUtils.isEmpty(payParams.getOrderId())) {
                filteredAttrs.put("order_id", payParams.getOrderId());
            }
            if (!TextUtils.isEmpty(payParams.getBizInfo())) {
                Gson gson = new Gson();
                // Malformed JSON makes Gson throw JsonSyntaxException, which is not caught here. A
                // JSON null gives null and skips the status key.
                HebePayParams.BizInfo bizInfo = gson.fromJson(payParams.getBizInfo(), HebePayParams.BizInfo.class);
                if (bizInfo != null) {
                    filteredAttrs.put("status", new Gson().fromJson(payParams.getBizInfo(), HebePayParams.BizInfo.class).createGuideFlag);
                }
            }
        }

        if(TextUtils.equals("psnger", "kflower")) {
            filteredAttrs.put("funds_channel_id", "9000");
        }

        trackEventWithAttrs(eventId, filteredAttrs);
    }
}
