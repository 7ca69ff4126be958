/*
 * Runs one face verification at a time through a shared instance. init stores the config and
 * builds the Host. verify records the caller's param and listener, then opens either the agreement
 * page or the permission screen. The session ends when a ResultHolder arrives on EventBus2 or
 * finishWithResult is called. The many tracking methods all funnel into one trackEvent that, while
 * enabled, logs each line and keeps it for getEvents.
 */
package app.face.report;

import android.content.Context;
import android.util.Log;

import com.didichuxing.diface.DiFaceParam;
import com.didichuxing.diface.biz.permission.PermissionActivity;
import com.didichuxing.diface.core.DiFaceResult;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.belvinex.listener.ResultHolder;
import cysaro.agreement.AgreementManager;
import cysaro.core.CysaRoConfig;
import sdk.face.base.util.EventBus2;

/**
 * The face session: holds the config and the caller's listener of one verification, starts the
 * detection, records the session's tracking events and hands the result back to the caller once.
 */
public class FaceSession {
    private static final String TAG = "FaceTracker";
    private static final FaceSession INSTANCE = new FaceSession();

    public static FaceSession getInstance() {
        return INSTANCE;
    }

    public static Host getHost(FaceSession tracker) {
        return tracker.host;
    }

    private Host host;
    private CysaRoConfig config;
    private DiFaceParam param;
    private ResultListener listener;
    private String sessionId;
    private int docId;
    private boolean buriedEnabled = true;
    private boolean secureEnabled = true;
    private boolean syncOpenCamera;
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    protected FaceSession() {
        // the face screens end a session by posting its result on the face event bus
        EventBus2.register(this);
    }

    /** A result a face screen posted: the session ends with it. */
    @Subscribe
    public void onResultPosted(ResultHolder holder) {
        finishWithResult(holder.result);
    }

    /**
     * Must run before verify, which reads the config and the host's context; a null config throws
     * here.
     */
    public void init(CysaRoConfig config) {
        this.config = config;
        this.host = new Host(config.getAppContext());
    }

    public boolean isInitialized() {
        return config != null;
    }

    /**
     * True only after both init and verify have run.
     */
    public boolean isReady() {
        return config != null && param != null;
    }

    public boolean isDebug() {
        return config != null && config.getDebugMode();
    }

    public void verify(DiFaceParam param, ResultListener listener) {
        this.param = param;
        this.listener = listener;
        this.sessionId = param.getSessionId();
        // Clearing the list starts this session's record; start event "1" is tracked after
        // sessionId is set, so it carries the new id.
        events.clear();
        trackEvent("1");
        if (config.getNeedAgreement()) {
            // the agreement's answer (AgreementEvent) starts the detection or ends the session
            EventBus2.register(new AgreementManager(host.getContext(), param));
            AgreementManager.openAgreementPage(host.getContext());
            return;
        }
        startDetection(host.getContext(), param);
    }

    public void startDetection(Context context, DiFaceParam param) {
        // Detection starts at the permission screen, which gets the same param.
        PermissionActivity.start(context, param);
    }

    /** Hands the result to the caller's listener; a session gives only one result. */
    public void finishWithResult(DiFaceResult result) {
        // The listener is taken and cleared before the call, so a second result, even one posted
        // from inside onResult, is only tracked and never reaches the caller.
        ResultListener l = listener;
        listener = null;
        // Event "2" carries the result's code and is tracked even when no listener is left; a null
        // result throws here.
        trackEvent("2", Collections.<String, Object>singletonMap("code", result.getCode()));
        if (l != null) {
            l.onResult(result);
        }
    }

    public DiFaceParam getParam() {
        return param;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getDocId() {
        return docId;
    }

    public int getStyle() {
        // 0 before the first verify.
        return param == null ? 0 : param.getColorStyle();
    }

    public boolean isReportEnabled() {
        return buriedEnabled;
    }

    public void setBuriedEnabled(boolean enabled) {
        this.buriedEnabled = enabled;
    }

    public void setSecureEnabled(boolean enabled) {
        this.secureEnabled = enabled;
    }

    public void setSyncOpenCamera(boolean syncOpenCamera) {
        this.syncOpenCamera = syncOpenCamera;
    }

    public void trackEvent(String id) {
        trackEvent(id, null, null);
    }

    public void trackEvent(String id, Map<String, Object> params) {
        trackEvent(id, params, null);
    }

    public void trackEvent(String id, Map<String, Object> params, Map<String, Object> bizParams) {
        // With tracking off, nothing is logged or added to events.
        if (!buriedEnabled) {
            return;
        }
        // Merged in the order params, bizParams, then sessionId, so a later source wins on a
        // shared key: params {code=0} with sessionId s1 gives a line like "2 {code=0,
        // sessionId=s1}", with the key order left to the HashMap.
        Map<String, Object> all = new HashMap<>();
        if (params != null) {
            all.putAll(params);
        }
        if (bizParams != null) {
            all.putAll(bizParams);
        }
        all.put("sessionId", sessionId);
        String line = id + " " + all;
        events.add(line);
        Log.d(TAG, line);
    }

    /**
     * trackEventWithParams, trackEventWithBizParams, track, report and reportCode are other names
     * for trackEvent, with the same merging.
     */
    public void trackEventWithParams(String id, Map<String, Object> params) {
        trackEvent(id, params, null);
    }

    public void trackEventWithBizParams(String id, Map<String, Object> params, Map<String, Object> bizParams) {
        trackEvent(id, params, bizParams);
    }

    public void track(String id, int code) {
        trackEvent(id, Collections.<String, Object>singletonMap("code", code));
    }

    public void track(String id, Map<String, Object> params, Map<String, Object> bizParams) {
        trackEvent(id, params, bizParams);
    }

    public void report(String id, Map<String, Object> params) {
        trackEvent(id, params);
    }

    public void report(String id, Map<String, Object> params, Map<String, Object> bizParams) {
        trackEvent(id, params, bizParams);
    }

    public void reportCode(String id, int code) {
        track(id, code);
    }

    public void reportException(Exception e) {
        // String.valueOf turns a null message into the text "null" instead of failing.
        trackEvent("exception", Collections.<String, Object>singletonMap("msg", String.valueOf(e.getMessage())));
    }

    public void trackException(Exception e) {
        reportException(e);
    }

    /** The events tracked in the current session, oldest first. */
    public List<String> getEvents() {
        // A copy, so later tracking does not change what the caller holds.
        return new ArrayList<>(events);
    }

    /** Who asked for the face check: gets its result. */
    public interface ResultListener {
        void onResult(DiFaceResult result);
    }

    /** The app that hosts the face session. */
    public static class Host {
        private final Context context;

        /**
         * Package-private, so only this package builds a Host; init makes a new one on each call.
         */
        Host(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }
    }
}
