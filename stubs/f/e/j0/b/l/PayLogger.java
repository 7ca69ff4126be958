/*
 * Stand-in for the pay SDK logger f.e.j0.b.l.PayLogger (outside code that no registry serves): each
 * call writes its tag, place and message to the system log at the level its name gives.
 */
package f.e.j0.b.l;
public class PayLogger {
    public static void e(String a0, String a1, String a2) { print(android.util.Log.ERROR, a0, a1, a2); }
    public static void i(String a0, String a1, String a2) { print(android.util.Log.INFO, a0, a1, a2); }
    public static void i(String a0, String a1, String a2, Exception a3) { print(android.util.Log.INFO, a0, a1, a2 + " " + a3); }
    public static void info(String a0, String a1, String a2) { print(android.util.Log.INFO, a0, a1, a2); }
    public static void log(String a0, String a1, String a2) { print(android.util.Log.INFO, a0, a1, a2); }
    public static void warning(String a0, String a1, String a2) { print(android.util.Log.WARN, a0, a1, a2); }
    public static void debug(String a0, String a1, String a2) { print(android.util.Log.DEBUG, a0, a1, a2); }
    public static void error(String a0, String a1, String a2) { print(android.util.Log.ERROR, a0, a1, a2); }
    public static void debugException(String a0, String a1, String a2, Exception a3) { print(android.util.Log.DEBUG, a0, a1, a2 + " " + a3); }
    public static void trace(String a0, String a1, String a2) { print(android.util.Log.DEBUG, a0, a1, a2); }
    public static void warn(String a0, String a1, String a2) { print(android.util.Log.WARN, a0, a1, a2); }
    public static void logError(String a0, String a1, String a2) { print(android.util.Log.ERROR, a0, a1, a2); }
    public static void logInfo(String a0, String a1, String a2) { print(android.util.Log.INFO, a0, a1, a2); }
    public static void logWarn(String a0, String a1, String a2) { print(android.util.Log.WARN, a0, a1, a2); }

    private static void print(int level, String tag, String place, String message) {
        android.util.Log.println(level, tag, place + " " + message);
    }
}
