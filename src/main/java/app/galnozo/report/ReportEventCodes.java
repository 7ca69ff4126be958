/*
 * Event codes passed as eventId to the log reporters, all numeric strings: -1000 and 1001 through
 * 1017. Interface fields are implicitly public static final constants, and of these the shown
 * callbacks send 1004 and 1016.
 */
package app.galnozo.report;

/**
 * 事件码定义类。
 */
public interface ReportEventCodes {

    String EVENT_CODE_MINUS_1000 = "-1000";

    String EVENT_CODE_1001 = "1001";

    String EVENT_CODE_1002 = "1002";

    String EVENT_CODE_1003 = "1003";

    String EVENT_CODE_1004 = "1004";

    String EVENT_CODE_1005 = "1005";

    String EVENT_CODE_1006 = "1006";

    String EVENT_CODE_1007 = "1007";

    String EVENT_CODE_1008 = "1008";

    String EVENT_CODE_1009 = "1009";

    String EVENT_CODE_1010 = "1010";

    String EVENT_CODE_1011 = "1011";

    String EVENT_CODE_1012 = "1012";

    String EVENT_CODE_1013 = "1013";

    String EVENT_CODE_1014 = "1014";

    String EVENT_CODE_1015 = "1015";

    String EVENT_CODE_1016 = "1016";

    String EVENT_CODE_1017 = "1017";


}
