/*
 * Turns event calls into LoggerParam records and hands them to LogUploadManager for upload. The
 * variants funnel down: logEvent and logEventWithCode call logEventWithParams, which calls
 * logEventWithExtra, while logEventJson builds the same record from JSONObjects. buildParam fills
 * the identity fields shared by every record from this instance's state. init should run after
 * AppContextHolder has a context, since it passes that context to LogUploadManager.
 */
package app.config2;

import com.didichuxing.dfbasesdk.logupload.LoggerParam;

import app.config2.logupload.LogUploadManager;
import foundation.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * @(#) EventLoggerImpl.java
 */
public class EventLoggerImpl implements EventLogger {

    public final String accountId;
    public final String appVersion;
    public String appId;
    public String token;
    public String userId;
    public String seqId;
    public String sessionId;

    /**
     * 注意传入的参数是否正确
     *
     * @param appId      appId
     * @param token      token
     * @param sessionId  sessionId
     * @param appVersion 版本
     * @param accountId  账号id
     */
    public EventLoggerImpl(String appId, String token, String sessionId, String appVersion, String accountId) {
        this.appId = appId;
        this.token = token;
        // Generated once per instance, so every event from one logger carries the same seqId.
        this.seqId = UUID.randomUUID().toString();
        this.sessionId = sessionId;

        this.appVersion = appVersion;
        this.accountId = accountId;
    }

    /**
     * Reads token, appId, seqId and sessionId at call time, so a later setSessionId affects only
     * records built after it; channel is always "1".
     */
    private LoggerParam buildParam(String event) {
        LoggerParam loggerParam = new LoggerParam();
        loggerParam.token = token;
        loggerParam.bizCode = appId;
        loggerParam.seqId = seqId;
        loggerParam.channel = "1";
        loggerParam.eventId = event;
        loggerParam.sessionId = sessionId;
        return loggerParam;
    }

    @Override
    public void logEvent(String eventId) {
        logEventWithParams(eventId, null);
    }

    @Override
    public void flush() {
        LogUploadManager.getInstance().flush();
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void logEventWithCode(String eventId, int errorCode) {
        Map<String, Object> eventDetail = new HashMap<>();
        // The int is boxed into the detail map under "code"; errorCode 404 gives a detail JSON
        // holding code 404.
        eventDetail.put("code", errorCode);
        logEventWithParams(eventId, eventDetail);
    }

    @Override
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
        // Updates both the copy buildParam reads and the upload manager's own session.
        LogUploadManager.getInstance().setSessionId(sessionId);
    }

    @Override
    public void logEventWithParams(String eventId, Map<String, Object> eventDetail) {
        logEventWithExtra(eventId, eventDetail, null);
    }

    @Override
    public void logEventWithExtra(String eventId, Map<String, Object> eventDetail, Map<String, Object> extra) {
        LoggerParam loggerParam = buildParam(eventId);
        if (eventDetail != null) {
            loggerParam.eventDetail = JsonUtils.toJson(eventDetail);
        } else {
            // A null detail or extra becomes the literal empty JSON object rather than a null
            // field.
            loggerParam.eventDetail = "{}";
        }

        if (extra != null) {
            loggerParam.extra = JsonUtils.toJson(extra);
        } else {
            loggerParam.extra = "{}";
        }

        LogUploadManager.getInstance().upload(loggerParam);
    }

    @Override
    public void logEventJson(String eventId, JSONObject eventDetail, JSONObject extra) {
        LoggerParam loggerParam = buildParam(eventId);
        if (eventDetail != null) {
            loggerParam.eventDetail = eventDetail.toString();
        } else {
            loggerParam.eventDetail = "{}";
        }

        if (extra != null) {
            loggerParam.extra = extra.toString();
        } else {
            loggerParam.extra = "{}";
        }

        LogUploadManager.getInstance().upload(loggerParam);
    }

    @Override
    public void init() {
        LogUploadManager.getInstance().setAccountId(this.accountId);
        LogUploadManager.getInstance().init(AppContextHolder.getAppContext(), sessionId, appVersion);
    }
}
