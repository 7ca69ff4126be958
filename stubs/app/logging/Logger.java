package app.logging;

import android.util.Log;

/**
 * Stand-in for the logging SDK's named logger (outside code): each call goes to the Android log
 * under the logger's name; "{}" in a message takes the next argument, the rest are appended.
 */
public class Logger {
    private static final Logger DEFAULT = new Logger("Garvilix");
    public final String name;

    public Logger(String name) {
        this.name = name;
    }

    public static Logger of(String name) {
        return new Logger(name);
    }

    public static Logger getInstance() {
        return DEFAULT;
    }

    static String format(String msg, Object... args) {
        if (args == null || args.length == 0) return String.valueOf(msg);
        StringBuilder sb = new StringBuilder();
        String m = String.valueOf(msg);
        int i = 0, from = 0, at;
        while (i < args.length && (at = m.indexOf("{}", from)) >= 0) {
            sb.append(m, from, at).append(args[i++]);
            from = at + 2;
        }
        sb.append(m.substring(from));
        for (; i < args.length; i++) sb.append(' ').append(args[i]);
        return sb.toString();
    }

    private void print(int level, String msg, Throwable t) {
        Log.println(level, name, t == null ? msg : msg + '\n' + Log.getStackTraceString(t));
    }

    public void verbose(String msg, Object... args) { print(Log.VERBOSE, format(msg, args), null); }
    public void debug(String msg, Object... args) { print(Log.DEBUG, format(msg, args), null); }
    public void d(String msg, Object... args) { print(Log.DEBUG, format(msg, args), null); }
    public void info(String msg, Object... args) { print(Log.INFO, format(msg, args), null); }
    public void warn(String msg, Object... args) { print(Log.WARN, format(msg, args), null); }
    public void error(String msg, Object... args) { print(Log.ERROR, format(msg, args), null); }
    public void verbose(String msg, Throwable t) { print(Log.VERBOSE, msg, t); }
    public void debug(String msg, Throwable t) { print(Log.DEBUG, msg, t); }
    public void info(String msg, Throwable t) { print(Log.INFO, msg, t); }
    public void warn(String msg, Throwable t) { print(Log.WARN, msg, t); }
    public void error(String msg, Throwable t) { print(Log.ERROR, msg, t); }
    public void exception(String msg, Throwable t) { print(Log.ERROR, msg, t); }
    public void debugWithThrowable(String msg, Throwable t) { print(Log.DEBUG, msg, t); }
    public void debugTagged(String tag, String msg) { print(Log.DEBUG, tag + ": " + msg, null); }
    public void tracePlain(String msg) { print(Log.INFO, msg, null); }
}
