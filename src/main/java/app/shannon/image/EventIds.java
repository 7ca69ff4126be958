/*
 * Holds event id strings for reporting, and a helper that sends one id through the shared
 * reporting utility.
 */
package app.shannon.image;

import app.safety.report.ReportUtil;

import java.util.HashMap;
import java.util.Map;

public class EventIds {
    public static final String EVENT_101001 = "101001";
    public static final String EVENT_101002 = "101002";
    public static final String EVENT_101010 = "101010";
    public static final String EVENT_101012 = "101012";
    public static final String EVENT_101013 = "101013";
    public static final String EVENT_101020 = "101020";
    public static final String EVENT_101021 = "101021";
    public static final String EVENT_101022 = "101022";
    public static final String EVENT_101023 = "101023";
    public static final String EVENT_101024 = "101024";
    public static final String EVENT_101030 = "101030";
    public static final String EVENT_101032 = "101032";
    public static final String EVENT_101033 = "101033";
    public static final String EVENT_101034 = "101034";
    public static final String EVENT_101036 = "101036";
    public static final String EVENT_101037 = "101037";
    /**
     * NormalDialogClickListener reports 101040 and 101042 as literals for its quit and confirm
     * paths.
     */
    public static final String EVENT_DIALOG_CLOSE = "101040";
    public static final String EVENT_101041 = "101041";
    public static final String EVENT_DIALOG_CONFIRM = "101042";
    public static final String EVENT_101051 = "101051";

    /**
     * Builds a new map with only the id under the "eventid" key, the key the dialog listener also
     * uses, so this report carries no other fields.
     */
    public static void reportEvent(String eventId) {
        Map<String, Object> params = new HashMap<>();
        params.put("eventid", eventId);
        ReportUtil.report(params);
    }
}
