/*
 * Setters store the app's providers and channel in static fields, and every trackEvent call reads
 * them at that moment, so a provider set later only appears in later events. Each event becomes
 * one line: the id, an optional label, the attributes or {}, and the channel, then uid, city and
 * locale when set, and phone=set instead of the number. getAppVersion gives "" until init has
 * stored a context.
 */
package com.didichuxing.omega.sdk;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

import com.didichuxing.omega.sdk.common.OmegaConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the tracking SDK (outside code; its servers can't be had): each tracked event is
 * written to the log under the tag "Omega" with its attributes and the user facts the app handed
 * in, and kept in a list that can be read back (events()).
 */
public final class Omega {
    public static final String TAG = "Omega";
    private static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());
    private static final String OMEGA_ID = UUID.randomUUID().toString().replace("-", "");
    private static Context context;
    private static String channel = "";
    private static OmegaConfig.IGetUid uid;
    private static OmegaConfig.IGetPhone phone;
    private static OmegaConfig.IGetCityId cityId;
    private static OmegaConfig.ILocale locale;
    private static final Map<String, Object> IDS = new LinkedHashMap<>();

    private Omega() {}

    public static void init(Context app) {
        context = app.getApplicationContext();
        Log.i(TAG, "init " + context.getPackageName());
    }

    public static void setDebugModel(boolean debug) { OmegaConfig.DEBUG_MODEL = debug; }
    public static void setChannel(String value) { channel = value == null ? "" : value; }
    public static void setGetUid(OmegaConfig.IGetUid provider) { uid = provider; }
    public static void setGetPhone(OmegaConfig.IGetPhone provider) { phone = provider; }
    public static void setGetCityId(OmegaConfig.IGetCityId provider) { cityId = provider; }
    public static void setCustomLocale(OmegaConfig.ILocale provider) { locale = provider; }
    public static void setGetuiCid(String cid) { IDS.put("getuiCid", cid); }
    public static void setDidiSuuid(String suuid) { IDS.put("suuid", suuid); }
    public static void setDidiDeviceId(String deviceId) { IDS.put("deviceId", deviceId); }

    public static String getOmegaId() { return OMEGA_ID; }
    public static String getOAID() { return ""; }

    public static String getAppVersion() {
        if (context == null) return "";
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** The web page's tracking bridge: the stand-in has none to add. */
    public static void addJsOmegaSDK(WebView webView) {
        Log.d(TAG, "addJsOmegaSDK " + webView);
    }

    public static void putPageAttr(Object page, String key, Object value) {
        Log.d(TAG, "pageAttr " + page.getClass().getSimpleName() + " " + key + "=" + value);
    }

    public static void trackEvent(String eventId) {
        trackEvent(eventId, null, null);
    }

    public static void trackEvent(String eventId, String label) {
        Map<String, Object> attrs = new LinkedHashMap<>();
        attrs.put("label", label);
        trackEvent(eventId, null, attrs);
    }

    public static void trackEvent(String eventId, Map<String, ?> attrs) {
        trackEvent(eventId, null, attrs);
    }

    public static void trackEvent(String eventId, String label, Map<String, ?> attrs) {
        StringBuilder line = new StringBuilder(String.valueOf(eventId));
        if (label != null) line.append(" label=").append(label);
        line.append(' ').append(attrs == null ? "{}" : attrs.toString());
        line.append(" channel=").append(channel);
        if (uid != null) line.append(" uid=").append(uid.getDidiPassengerUid());
        if (cityId != null) line.append(" city=").append(cityId.getCityId());
        if (locale != null) line.append(" locale=").append(locale.getLocale());
        if (phone != null && phone.getPhone() != null) line.append(" phone=set");
        EVENTS.add(line.toString());
        Log.i(TAG, line.toString());
    }

    /** The events tracked so far, one line each. */
    public static List<String> events() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }
}
