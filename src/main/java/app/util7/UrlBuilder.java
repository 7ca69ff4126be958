package app.util7;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.garmetro.finance.hebe.HebePayParams;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import app.normerix.pay.HebePay;

/**
 * The pay pages' URLs and pass-through info: the current flow's channel and campaign params
 * (HebePay's pay params, each one only when set) as query params of a page URL or as the extInfo
 * of the pay SDK; and the checks that a flow's activity can still show a page.
 */
public final class UrlBuilder {

    private UrlBuilder() {}

    /** The flow's common params, in order: channelid, utm_source, utm_medium, utm_campaign, utm_content. */
    public static Map<String, String> commonParams() {
        Map<String, String> params = new LinkedHashMap<>();
        HebePayParams payParams = HebePay.getInstance().getPayParams();
        if (payParams != null) {
            putIfSet(params, "channelid", payParams.getChannelId());
            putIfSet(params, "utm_source", payParams.getUtmSource());
            putIfSet(params, "utm_medium", payParams.getUtmMedium());
            putIfSet(params, "utm_campaign", payParams.getUtmCampaign());
            putIfSet(params, "utm_content", payParams.getUtmContent());
        }
        return params;
    }

    static void putIfSet(Map<String, String> params, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }

    /** The URL with the common params added to its query; a param the URL has already stays. */
    public static String appendCommonParams(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        for (Map.Entry<String, String> e : commonParams().entrySet()) {
            if (uri.getQueryParameter(e.getKey()) == null) {
                builder.appendQueryParameter(e.getKey(), e.getValue());
            }
        }
        return builder.build().toString();
    }

    public static String build(String url) {
        return appendCommonParams(url);
    }

    public static String buildUrl(String url) {
        return appendCommonParams(url);
    }

    public static String getChannelId() {
        HebePayParams payParams = HebePay.getInstance().getPayParams();
        return payParams == null ? null : payParams.getChannelId();
    }

    /** The pay SDK's pass-through info: the common params. */
    public static HashMap<String, String> buildExtInfo() {
        return new HashMap<>(commonParams());
    }

    public static HashMap<String, String> getExtInfo() {
        return buildExtInfo();
    }

    /** An activity that is there and neither finishing nor destroyed. */
    public static boolean checkActivity(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isActivityAlive(Activity activity) {
        return checkActivity(activity);
    }

    public static boolean isAvailable(Activity activity) {
        return checkActivity(activity);
    }

    /** A discount's expiry time (milliseconds) as a day, e.g. 2026.12.15. */
    public static String formatExpireTime(long time) {
        return new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(new Date(time));
    }
}
