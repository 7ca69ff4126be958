/*
 * Process-wide singleton holding one LogReporter, created by init from scene parameters and the
 * report URL. init sends one event right after it creates the reporter. Every report method goes
 * through the three-argument version. That version runs a Preconditions check and drops the event
 * while no reporter exists.
 */
package report;

import android.content.Context;
import android.util.Log;

import app.config2.AppContextHolder;
import app.scene.component.SceneParams;
import app.util.Preconditions;
import velsaza.net.VelsaZaUrls;

import java.util.HashMap;
import java.util.Map;

public class ReportManager  {

    public LogReporter reporter;

    /**
     * Holder idiom: INSTANCE is built once by JVM class initialization, on the first call to
     * getInstance.
     */
    public static ReportManager getInstance() {
        return ReportManager.SingletonHolder.INSTANCE;
    }

    private static final class SingletonHolder {
        public static final ReportManager INSTANCE = new ReportManager();

        public SingletonHolder() {
        }
    }

    /**
     * Calling init again replaces the reporter with a new LogReporter and sends another init
     * event. The scene's data value is passed in as the appKey.
     */
    public void init(Context context, SceneParams sceneParams) {
        AppContextHolder.init(context);
        reporter = new LogReporter(context, sceneParams.getToken(), sceneParams.getGreatId(), sceneParams.getData(), VelsaZaUrls.getReportUrl());
        reportInit();
    }

    private void reportInit() {
        report("");
    }


    public void report(String eventId) {
        report(eventId, null, null);
    }

    public void report(String eventId, Map<String, Object> eventDetail) {
        report(eventId, eventDetail, null);
    }

    public void report(String eventId, Map<String, Object> eventDetail, Map<String, Object> extras) {
        // The null guard below keeps a missing reporter from causing a NullPointerException
        // whenever the precondition check returns normally.
        Preconditions.check(reporter != null, "logReporter==null!!!");
        if (reporter != null) {
            reporter.report(eventId, eventDetail, extras);
        }
    }

    /**
     * Same detail shape as LogReporter.report(eventId, code): one entry under "code".
     */
    public void reportCode(String eventId, int code) {
        Map<String, Object> eventDetail = new HashMap<String, Object>();
        eventDetail.put("code", code);
        report(eventId, eventDetail, null);
    }

    /**
     * The exception message and stack trace text go into a map passed as extras. The event detail
     * is null, so LogReporter sends "{}" as the detail.
     */
    public void reportException(Exception e) {
        Map<String, Object> eventDetail = new HashMap<String, Object>();
        eventDetail.put("desc", e.getMessage());
        eventDetail.put("", Log.getStackTraceString(e));
        report("", null, eventDetail);
    }
}
