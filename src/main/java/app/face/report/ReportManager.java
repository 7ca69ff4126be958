/*
 * Sends LogParam events through a Transport whose URL follows a persisted per-suffix digital flag.
 * The constructor initializes Transport, then creates the reporter for the digital or data URL
 * based on isDigitalEnabled. setDigitalEnabled later persists the flag and retargets the reporter,
 * keeping digitalMode in step with it. Both stored flags read as true only inside two fixed
 * packages. report fills session and package fields before sending.
 */
package app.face.report;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didichuxing.diface.logger.LogParam;

import app.log.task.Transport;
import app.log.util.EventTracker;
import app.face.util.RequestHelper;
import app.device.DeviceInfo;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Routes log events to either the digital or the data endpoint. The choice is persisted in
 * "cysaro_prefs" under a key that varies per key suffix.
 */
public final class ReportManager {

    /**
     * Passed with the digital log URL to Transport.init on every construction.
     */
    public static final String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDiZdxEXDa2Fg9xwu16TL8jlr1l\n" +
            "REeLokkHMrRw0e3rysHYO4rXMpfDHI+dEhzvipXaBfU+XrMPM3oOlYO61svYuInc\n" +
            "platu04on1JgciH4TQ0IHHayQEyptZnhisDg2prCBKCUT5+3nthgmQVzdq3pyxHP\n" +
            "d7de9QT4vAm/xrDHZQIDAQAB";

    public static final String reportDataKey = "dd_face_report_sdk_data";
    public static final String reportDigitalKey = "dd_face_report_sdk_digital";
    public static final String digitalReportKey = "df_report_digital";
    public static final String collectWsgKey = "df_collect_wsg";

    public static ExecutorService executor = Executors.newSingleThreadExecutor();

    public static String lastSessionId = null;
    public static long lastStartTime;
    public static long lastTime;

    public Context context;
    public String keySuffix;
    public EventTracker prefs;
    public Transport reporter;
    /**
     * True while the reporter targets the digital URL; report uses it to decide whether event
     * "100" is sent.
     */
    public boolean digitalMode;

    /**
     * nanoTime is monotonic, so lastTime is only meaningful for measuring intervals, not as
     * wall-clock time.
     */
    public static void markTime() {
        lastTime = System.nanoTime();
    }

    public ReportManager(@NonNull Context context, @Nullable Map<String, Object> info, String keySuffix) {
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        this.context = context.getApplicationContext();
        this.keySuffix = keySuffix;
        this.prefs = new EventTracker(this.context, "cysaro_prefs");
        // Runs on each construction with the digital URL, whatever the stored flag says.
        Transport.init(RequestHelper.buildLogUrl(reportDigitalKey), publicKey);
        // Must come after prefs is set, because createReporter reads the digital flag from it.
        this.reporter = createReporter(info);
    }

    private String prefsKey() {
        // For example, suffix "_a" gives "df_report_digital_a", and a null suffix gives
        // "df_report_digitalnull".
        return digitalReportKey + this.keySuffix;
    }

    public void setCollectWsgEnabled(boolean enabled) {
        // Unset reads as true; prefs is written only when the value actually changes.
        boolean currentEnabled = (Boolean) this.prefs.get(collectWsgKey, true);
        if (enabled != currentEnabled) {
            this.prefs.put(collectWsgKey, enabled).apply();
        }
    }

    public void setDigitalEnabled(boolean enabled) {
        // Outside the two allowed packages the flag is never written.
        if (!isWhitelistedApp(this.context)) {
            return;
        }

        boolean currentEnabled = (Boolean) this.prefs.get(prefsKey(), false);
        if (enabled == currentEnabled) {
            return;
        }
        this.prefs.put(prefsKey(), enabled).apply();
        // With no reporter, only the stored flag changes; digitalMode and the URL stay as they
        // were.
        if (this.reporter != null) {
            if (enabled) {
                this.digitalMode = true;
                this.reporter.setUrl(RequestHelper.buildLogUrl(reportDigitalKey));
                return;
            }
            this.digitalMode = false;
            this.reporter.setUrl(RequestHelper.buildLogUrl(reportDataKey));
        }
    }

    public boolean isCollectWsgEnabled() {
        return  (Boolean) this.prefs.get(collectWsgKey, true) &&
                isWhitelistedApp(this.context);
    }

    public boolean isDigitalEnabled() {
        return  (Boolean) this.prefs.get(prefsKey(), false) &&
                isWhitelistedApp(this.context);
    }

    public boolean isReportEnabled() {
        // Both isReportEnabled and isDigitalOn simply return isDigitalEnabled.
        return isDigitalEnabled();
    }

    private Transport createReporter(Map<String, Object> info) {
        if (isDigitalEnabled()) {
            this.digitalMode = true;
            return new Transport(RequestHelper.buildLogUrl(reportDigitalKey), info);
        }
        this.digitalMode = false;
        return new Transport(RequestHelper.buildLogUrl(reportDataKey), info);
    }

    private boolean isWhitelistedApp(Context context) {
        // Case-insensitive match against two fixed package names.
        return "com.sdu.didi.gsui".equalsIgnoreCase(DeviceInfo.getPackageName(context)) ||
                "com.didichuxing.difacedemo".equalsIgnoreCase(DeviceInfo.getPackageName(context));
    }

    public boolean isDigitalOn() {
        return isDigitalEnabled();
    }

    public void report(@NonNull LogParam param) {
        if (param == null) {
            return;
        }

        if (TextUtils.isEmpty(param.sessionId)) {
            // A missing or empty session id is filled from the FaceSession singleton.
            param.sessionId = FaceSession.getInstance().getSessionId();
        }
        // Both package fields are overwritten on every report, replacing any values the caller
        // set.
        String pkgName = this.context != null ? DeviceInfo.getPackageName(this.context) : null;
        param.appPac = pkgName;
        param.pkgName = pkgName;

        // outside digital mode, event "100" is not reported
        if (this.digitalMode) {
            // digitalMode only becomes true where a reporter exists, so reporter is non-null on
            // this path.
            this.reporter.send(param);
        } else if (this.reporter != null && !"100".equals(param.eventId)) {
                this.reporter.send(param);
        }
    }
}
