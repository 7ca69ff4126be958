/*
 * Holds per-session report state: an atomic counter, the session ID, a target URL that defaults to
 * RavenConfig.statUrl, and maps of common and locally added extra parameters.
 */
package raven.session;

import android.text.TextUtils;

import raven.constant.RavenConfig;
import app.device.DeviceInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Session 上报参数的持有对象
 */
public class StatSession {

    public final AtomicInteger counter = new AtomicInteger(0);
    public String sessionId = "";
    public String url = RavenConfig.statUrl;
    public Map<String, Object> commonParams = new ConcurrentHashMap<>();
    // 本地扩展的附加参数集合
    public Map<String, Object> extraParams = new ConcurrentHashMap<>();

    public void setUrl(String url) {
        // Null or empty input leaves the current URL unchanged, so this setter never clears it.
        if (!TextUtils.isEmpty(url)) {
            this.url = url;
        }
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public Map<String, Object> getExtraParams() {
        return extraParams;
    }

    public int incrementCounter() {
        return counter.incrementAndGet();
    }

    public String getSessionId() {
        // An empty or "unKnow" ID is replaced by the device ID and stored, so later calls return
        // it directly; e.g. after setSessionId("unKnow"), the next read returns
        // DeviceInfo.getDeviceId().
        if (TextUtils.isEmpty(sessionId) || TextUtils.equals("unKnow", sessionId)) {
            sessionId = DeviceInfo.getDeviceId();
        }
        return sessionId;
    }

    public void resetCounter() {
        counter.set(0);
    }

    public String getUrl() {
        return url;
    }

    public Map<String, Object> getCommonParams() {
        return commonParams;
    }

    public void putAllExtraParams(Map<String, Object> obj) {
        if (obj != null) {
            for (String key : obj.keySet()) {
                // Entries with null values are skipped because ConcurrentHashMap rejects them; an
                // existing key is overwritten.
                if (obj.get(key) != null) {
                    extraParams.put(key, obj.get(key));
                }
            }
        }
    }

    public void setCommonParams(Map<String, Object> commonParams) {
        // The given map is stored by reference, so the caller's later changes show here.
        this.commonParams = commonParams;
    }
}
