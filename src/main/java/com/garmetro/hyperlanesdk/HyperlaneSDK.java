/*
 * Reports app events (first open and registration) to a configurable server from a process-wide
 * singleton. Callers run init with a context and app id, then set the optional ids and channel
 * through setters. trackEvent builds device and app parameters, caches them in pendingEvents by
 * event name, and starts a ReportTask thread. flushPendingEvents sends each cached event through
 * sendEvent. sendEvent skips events whose SharedPreferences flag is already true and otherwise
 * posts to baseUrl plus /app_events with an HttpCallbackHandler. removePendingEvent drops an event
 * and, once none remain, unregisters the network receiver.
 */
package com.garmetro.hyperlanesdk;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.didichuxing.omega.sdk.Omega;
import com.garmetro.hyperlanesdk.receiver.NetworkReceiver;

import hyperlane.sdk.ActivationTask;
import hyperlane.sdk.HttpCallbackHandler;
import hyperlane.sdk.ReportTask;
import lib.app.hyperlane.http.AppInfoUtils;
import hyperlane.sdk.http.DeviceUtils;
import hyperlane.sdk.http.HttpRequester;
import lib.app.hyperlane.http.NetworkUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class HyperlaneSDK {
    //事件
    public enum HyperlaneAppEvent {
        ACTIVATION,
        REGISTRATION
    }

    /**
     * Shared instance returned by getInstance. Only flushPendingEvents and removePendingEvent
     * synchronize access to its state.
     */
    public static final HyperlaneSDK INSTANCE = new HyperlaneSDK();

    public Context context;

    public String appId;

    /*
     * 事件的名称和参数的缓存
     */
    public HashMap<String, Map> pendingEvents;

    public String baseUrl = "https://api.example";
    /**
     * channelId must pass DeviceUtils.isNumeric, or trackEvent stops before reporting. When it
     * passes, it is sent as an Integer.
     */
    public String channelId = "201";
    public String oaid;
    public String suuid = "suuid-android-000000";
    public long   uid;
    public boolean debugMode;
    /**
     * Set by the first ACTIVATION call that finds no IMEI and never cleared, so the delayed retry
     * is scheduled at most once per instance.
     */
    public boolean activationRetried;

    /**
     * Created only by registerReceiver. removePendingEvent unregisters it once the cache is empty.
     */
    public NetworkReceiver networkReceiver;

    public HyperlaneSDK() {
        pendingEvents = new HashMap<>();
    }

    public static HyperlaneSDK getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
        // Keeps the application context rather than the caller's. trackEvent and sendEvent do
        // nothing until this has run, because context stays null.
        this.context = context.getApplicationContext();
        this.appId = appId;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setSuuid(String id) {
        this.suuid = id;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        // A call with true also switches baseUrl to the local address. A later
        // setBaseUrl overrides it.
        if (debugMode) {
            this.baseUrl = "http://127.0.0.1:8080";
        }
    }

    private String eventName(HyperlaneAppEvent event) {
        String eventName = "";
        // ACTIVATION maps to first_open and REGISTRATION to register. These names serve as the
        // cache keys, the type parameter and part of the sent-flag key.
        switch (event) {
            case ACTIVATION:
                eventName = "first_open";
                break;
            case REGISTRATION:
                eventName = "register";
                break;
        }
        return eventName;
    }

    private void retryActivation() {
        // The task is posted on the main looper after 1000 * 30 = 30000 ms, whatever thread calls
        // this.
        Handler handler = new Handler(Looper.getMainLooper());
        ActivationTask activationTask = new ActivationTask(this);
        handler.postDelayed(activationTask, 1000 * 30);
    }

    public void trackEvent(final HyperlaneAppEvent appEvent) {
        if (context == null) {
            return;
        }
        String eventName = eventName(appEvent);
        // This map is cached before it is filled, so the puts below also land in the cached entry.
        // If the name was already cached, the older map stays and this one goes only to the report
        // thread.
        Map params = new HashMap();
        String imei = AppInfoUtils.getImei(context);

        //在IMEI获取失败之后再起一次定时task
        if (TextUtils.isEmpty(imei) && appEvent == HyperlaneAppEvent.ACTIVATION && !activationRetried) {
            // Example: the first ACTIVATION with an empty IMEI sets the flag, schedules
            // ActivationTask and returns without caching anything. A second such call passes this
            // check and reports with an empty idfa.
            activationRetried = true;
            retryActivation();
            return;
        }

        //缓存待发送的事件
        if (!pendingEvents.containsKey(eventName)) {
            pendingEvents.put(eventName, params);
        }

        String appVersion = AppInfoUtils.getAppVersion(context);

        //收集IMEI获取失败的日志
        if (TextUtils.isEmpty(imei)) {
            // Any empty IMEI that gets this far also sends an hy_imei_none analytics event with
            // the OS version, model and app version.
            Map<String, Object> paramIEMI = new HashMap<>();
            paramIEMI.put("osversion", Build.VERSION.RELEASE);
            paramIEMI.put("model", Build.MODEL);
            paramIEMI.put("appversion", appVersion);
            Omega.trackEvent("hy_imei_none", paramIEMI);
        }

        //事件的通用参数
        params.put("type", eventName);
        // The IMEI goes out under the idfa key.
        params.put("idfa", imei);
        params.put("os_version", Build.VERSION.RELEASE);
        params.put("os", "Android");
        params.put("device", Build.MODEL);
        // The same SDK version text appears in buildDeviceInfo, so a change must be made in both
        // places.
        params.put("sdk_version", "1.6.6");
        params.put("app_id", this.appId);
        params.put("app_identifier", context.getApplicationInfo().packageName);
        params.put("timestamp", AppInfoUtils.getTimestamp());
        params.put("locale", Locale.getDefault().getCountry());
        params.put("app_version", appVersion);
        params.put("build", "Build/" + Build.ID);
        params.put("uid", this.uid);
        params.put("oaid", this.oaid);

        // A non-numeric channelId ends the call here. The partly filled params stay cached in
        // pendingEvents, but no ReportTask starts.
        if (!DeviceUtils.isNumeric(this.channelId)) {
            return;
        }
        params.put("channel_id", Integer.parseInt(this.channelId));

        //Android 需要透传的字段
        params.put("android_uuid", DeviceUtils.getDeviceId(context));
        params.put("suuid", this.suuid);
        params.put("utc_offset", DeviceUtils.getTimezoneOffsetMinutes());
        ReportTask reportTask = new ReportTask(this, eventName, params);
        // Reporting runs on a new plain thread, so trackEvent returns before any network work.
        new Thread(reportTask).start();
    }

    /**
     * send event
     */
    private void sendEvent(String eventName, Map<String, Object> params) {
        if (context == null) {
            return;
        }

        // Example: IMEI 123 and event register give the key hyperlane_sdk_123_register in the
        // private data preferences. While that key holds true, the event is not sent again.
        SharedPreferences spe = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        String key = "hyperlane_sdk_" + AppInfoUtils.getImei(context) + "_" + eventName;
        Boolean success = spe.getBoolean(key, false);

        if (success) {
            return;
        }

        // The key and this info map go to HttpCallbackHandler. The network type is captured at
        // send time.
        Map eventMapInfo = new HashMap();
        eventMapInfo.put("event_type", eventName);
        eventMapInfo.put("imei", AppInfoUtils.getImei(context));
        eventMapInfo.put("network", NetworkUtils.getNetworkType(context));
        Omega.trackEvent("hy_req_sw");
        String url = this.baseUrl + "/app_events";
        HttpRequester.getInstance().sendRequest(eventName, url, params, new HttpCallbackHandler(this, key, eventMapInfo));
    }

    private void registerReceiver() {
        networkReceiver = new NetworkReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Uses the context set by init, which must run before this method.
        context.registerReceiver(networkReceiver, intentFilter);
    }

    /**
     * Synchronized on the instance together with removePendingEvent, so a removal from another
     * thread waits until this loop ends. Each cached name still passes through sendEvent's
     * sent-flag check.
     */
    public synchronized void flushPendingEvents() {
        if (pendingEvents != null && pendingEvents.size() > 0) {
            Set<String> strings = pendingEvents.keySet();
            for (String key : strings) {
                sendEvent(key, pendingEvents.get(key));
            }
        }
    }

    public synchronized void removePendingEvent(String eventName) {
        if (pendingEvents != null) {
            pendingEvents.remove(eventName);
        }
        // 事件触发完成，尝试取消注册监听
        if (pendingEvents == null || pendingEvents.isEmpty()) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, for example when the cache empties a second time. The catch absorbs it.
            try {
                if (context != null && networkReceiver != null) {
                    context.unregisterReceiver(networkReceiver);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 拼接设备的配置参数
     *
     * @return 所有的配置参数
     */
    public String buildDeviceInfo() {
        // Builds one "name = value" line per field, covering the trackEvent parameters plus
        // baseURL. context.getApplicationInfo() requires init to have run first.
        String content = "";
        content += "imei = " + AppInfoUtils.getImei(context) + "\n";
        content += "os_version = " + Build.VERSION.RELEASE + "\n";
        content += "device = " + Build.MODEL + "\n";
        content += "sdk_version = 1.6.6\n";
        content += "app_id = " + this.appId + "\n";
        content += "app_identifier = " + context.getApplicationInfo().packageName + "\n";
        content += "timestamp = " + AppInfoUtils.getTimestamp() + "\n";
        content += "locale = " + Locale.getDefault().getCountry() + "\n";
        content += "app_version = " + AppInfoUtils.getAppVersion(context) + "\n";
        content += "android_uuid = " + DeviceUtils.getDeviceId(context) + "\n";
        content += "suuid = " + this.suuid + "\n";
        content += "utc_offset = " + DeviceUtils.getTimezoneOffsetMinutes() + "\n";
        content += "uid = " + Long.toString(this.uid) + "\n";
        content += "channel_id = " + this.channelId + "\n";
        content += "baseURL = " + baseUrl + "\n";
        content += "oaid = " + oaid + "\n";
        return content;
    }
}
