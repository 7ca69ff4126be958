/*
 * Wraps android.util.Log so that each message is prefixed with the calling file, method and line.
 * Every public log method takes the class lock, captures a stack trace (a new Throwable, or the
 * supplied one), and lets recordCaller write the caller into the shared static fields.
 * callerLocation then reads those fields back into the prefix. Overloads without a tag use the
 * recorded file name as the tag. A method logs only when logLevel is at or below its threshold.
 * The thresholds are 2 for verbose, 3 for debug, 4 for info, 5 for warn, and 6 for error and wtf.
 */
package exposure.tracking;

import android.util.Log;

public class ExposureLog {
  /**
   * With the initial value 0x10 (16), no method logs, since the highest threshold is 6. Lowering
   * it to 4, for example, enables info, warn, error and wtf but not debug or verbose.
   */
  public static int logLevel = 0x10;
  /**
   * Written by recordCaller on every logging call and also used as the tag by the overloads that
   * take no tag, so it is the caller's source file name at that moment.
   */
  public static String fileName;
  public static String methodName;
  /**
   * Taken from StackTraceElement.getLineNumber, which is negative when the frame has no line
   * information.
   */
  public static int lineNumber;

  /**
   * Being synchronized on the class keeps the recordCaller write and the callerLocation read of
   * the shared fields together, so a concurrent call cannot change the prefix in between.
   */
  public static synchronized void logDebug(String message) {
    if (logLevel <= 3) {
      StackTraceElement[] sts = new Throwable().getStackTrace();
      recordCaller(sts);
      Log.d(fileName, callerLocation() + message);
    }
  }

  /**
   * A call with exactly two String arguments binds to logDebug(String, String), not here, so the
   * first string becomes the tag and nothing is formatted.
   */
  public static synchronized void logDebug(String message, Object... args) {
    if (logLevel <= 3) {
      StackTraceElement[] sts = new Throwable().getStackTrace();
      recordCaller(sts);
      Log.d(fileName, callerLocation() + formatMessage(message, args));
    }
  }

  /**
   * The location comes from tr's own trace, so element 1 is the caller of the method where tr was
   * created, not necessarily this call site.
   */
  public static synchronized void logDebug(String message, Throwable tr) {
    if (logLevel <= 3) {
      StackTraceElement[] sts = tr.getStackTrace();
      recordCaller(sts);
      // Passing tr lets Log append its stack trace after the message.
      Log.d(fileName, callerLocation() + message, tr);
    }
  }

  /**
   * The tag is explicit, but recordCaller still overwrites fileName as a side effect.
   */
  public static synchronized void logDebug(String tag, String message) {
    if (logLevel <= 3) {
      StackTraceElement[] sts = new Throwable().getStackTrace();
      recordCaller(sts);
      Log.d(tag, callerLocation() + message);
    }
  }

  /**
   * A call such as logDebug("Tag", "x=%d", 5) resolves here rather than to (String, Object...),
   * because this signature is more specific; the first string is the tag.
   */
  public static synchronized void logDebug(String tag, String message, Object... args) {
    if (logLevel <= 3) {
      StackTraceElement[] sts = new Throwable().getStackTrace();
      recordCaller(sts);
      Log.d(tag, callerLocation() + formatMessage(message, args));
    }
  }

  public static synchronized void logDebug(String tag, String message, Throwable tr) {
    if (logLevel <= 3) {
      StackTraceElement[] sts = tr.getStackTrace();
      recordCaller(sts);
      Log.d(tag, callerLocation() + message, tr);
    }
  }

  /**
   * The same threshold of 6 as logWtf, so error output stays on at levels where warn (5) is
   * already off.
   */
  public static synchronized void logError(String message) {
    if (logLevel <= 6) {
      StackTraceElement[] sts = new Throwable().getStackTrace();
      recordCaller(sts);
      Log.e(fileName, callerLocation() + message);
    }
  }

  public static synchronized void logError(String message, Object... args) {
    if (logLevel <= 6) {
      StackTraceElement[] sts = new Throwable().getStackTrace();
      recordCaller(sts);
      Log.e(fileName, callerLocation() + formatMessage(message, args));
    }
  }

  public static synchronized void logError(String message, Throwable tr) {
    if (logLevel <= 6) {
      StackTraceElement[] sts = tr.getStackTrace();
      recordCaller(sts);
      Log.e(fileName, callerLocation() + message, tr);
    }
  }

  public static synchronized void logError(String tag, String message) {
    if (logLevel <= 6) {
      StackTraceElement[] sts = new Throwable().getStackTrace();
      recordCaller(sts);
      Log.e(tag, callerLocation() + message);
    }
  }

  public static synchronized void logError(String tag, String message, Object... args) {
    if (logLevel <= 6) {
      StackTraceElement[] sts = new Throwable().getStackTrace();
      recordCaller(sts);
      Log.e(tag, callerLocation() + formatMessage(message, args));
    }
  }

  public static synchronized void logError(String tag, String message, Throwable tr) {
    if (logLevel <= 6) {
      StackTraceElement[] sts = tr.getStackTrace();
      recordCaller(sts);
      Log.e(tag, callerLocation() + message, tr);
    }
  }

  /**
   * Logs when logLevel is 4 or less.
   */
  public static synchronized void logInfo(String message) {
    if (logLevel <= 4) {
      StackTraceElement[] sts = new Throwable().getStackTrace();
      recordCaller(sts);
      Log.i(fileName, callerLocation() + message);
    }
  }

  public static synchronized void logInfo(String message, Object... args) {
    if (logLevel <= 4) {
      StackTraceElement[] sts = new Throwable().getStackTrace();
      recordCaller(sts);
      Log.i(fileName, callerLocation() + formatMessage(message, args));
    }
  }

  public static synchronized void logInfo(String message, Throwable tr) {
    if (logLevel <= 4) {
      StackTraceElement[] sts = tr.getStackTrace();
      recordCaller(sts);
      Log.i(fileName, callerLocation() + message, tr);
    }
  }

  public static synchronized void logInfo(String tag, String message) {
    if (logLevel <= 4) {
      StackTraceElement[] sts = new Throwable().getStackTrace();
      recordCaller(sts);
      Log.i(tag, callerLocation() + message);
    }
  }

  public static synchronized void logInfo(String tag, String message, Object... args) {
    if (logLevel <= 4) {
      StackTraceElement[] sts = new Throwable().getStackTrace();
      recordCaller(sts);
      Log.i(tag, callerLocation() + formatMessage(message, args));
    }
  }

  public static synchronized void logInfo(String tag, String message, Throwable tr) {
    if (logLevel <= 4) {
      StackTraceElement[] sts = tr.getStackTrace();
      recordCaller(sts);
      Log.i(tag, callerLocation() + message, tr);
    }
  }

  /**
   * The lowest threshold, 2: only a logLevel of 2 or less turns on every method in this class.
   */
  public static synchronized void logVerbose(String message) {
    if (logLevel <= 2) {
      StackTraceElement[] sts = new Throwable().getStackTrace();
      recordCaller(sts);
      Log.v(fileName, callerLocation() + message);
    }
  }

  public static synchronized void logVerbose(String message, Object... args) {
    if (logLevel <= 2) {
      StackTraceElement[] sts = new Throwable().getStackTrace();
      recordCaller(sts);
      Log.v(fileName, callerLocation() + formatMessage(message, args));
    }
  }

  public static synchronized void logVerbose(String message, Throwable tr) {
    if (logLevel <= 2) {
      StackTraceElement[] sts = tr.getStackTrace();
      recordCaller(sts);
      Log.v(fileName, callerLocation() + message, tr);
    }
  }

  public static synchronized void logVerbose(String tag, String message) {
    if (logLevel <= 2) {
      StackTraceElement[] sts = new Throwable().getStackTrace();
      recordCaller(sts);
      Log.v(tag, callerLocation() + message);
    }
  }

  public static synchronized void logVerbose(String tag, String message, Object... args) {
    if (logLevel <= 2) {
      StackTraceElement[] sts = new Throwable().getStackTrace();
      recordCaller(sts);
      Log.v(tag, callerLocation() + formatMessage(message, args));
    }
  }

  public static synchronized void logVerbose(String tag, String message, Throwable tr) {
    if (logLevel <= 2) {
      StackTraceElement[] sts = tr.getStackTrace();
      recordCaller(sts);
      Log.v(tag, callerLocation() + message, tr);
    }
  }

  /**
   * Logs when logLevel is 5 or less.
   */
  public static synchronized void logWarn(String message) {
    if (logLevel <= 5) {
      StackTraceElement[] sts = new Throwable().getStackTrace();
      recordCaller(sts);
      Log.w(fileName, callerLocation() + message);
    }
  }

  public static synchronized void logWarn(String message, Object... args) {
    if (logLevel <= 5) {
      StackTraceElement[] sts = new Throwable().getStackTrace();
      recordCaller(sts);
      Log.w(fileName, callerLocation() + formatMessage(message, args));
    }
  }

  public static synchronized void logWarn(String message, Throwable tr) {
    if (logLevel <= 5) {
      StackTraceElement[] sts = tr.getStackTrace();
      recordCaller(sts);
      Log.w(fileName, callerLocation() + message, tr);
    }
  }

  public static synchronized void logWarn(String tag, String message) {
    if (logLevel <= 5) {
      StackTraceElement[] sts = new Throwable().getStackTrace();
      recordCaller(sts);
      Log.w(tag, callerLocation() + message);
    }
  }

  public static synchronized void logWarn(String tag, String message, Object... args) {
    if (logLevel <= 5) {
      StackTraceElement[] sts = new Throwable().getStackTrace();
      recordCaller(sts);
      Log.w(tag, callerLocation() + formatMessage(message, args));
    }
  }

  public static synchronized void logWarn(String tag, String message, Throwable tr) {
    if (logLevel <= 5) {
      StackTraceElement[] sts = tr.getStackTrace();
      recordCaller(sts);
      Log.w(tag, callerLocation() + message, tr);
    }
  }

  /**
   * Logs through Log.wtf when logLevel is 6 or less.
   */
  public static synchronized void logWtf(String message) {
    if (logLevel <= 6) {
      StackTraceElement[] sts = new Throwable().getStackTrace();
      recordCaller(sts);
      Log.wtf(fileName, callerLocation() + message);
    }
  }

  public static synchronized void logWtf(String message, Object... args) {
    if (logLevel <= 6) {
      StackTraceElement[] sts = new Throwable().getStackTrace();
      recordCaller(sts);
      Log.wtf(fileName, callerLocation() + formatMessage(message, args));
    }
  }

  public static synchronized void logWtf(String message, Throwable tr) {
    if (logLevel <= 6) {
      StackTraceElement[] sts = tr.getStackTrace();
      recordCaller(sts);
      Log.wtf(fileName, callerLocation() + message, tr);
    }
  }

  public static synchronized void logWtf(String tag, String message) {
    if (logLevel <= 6) {
      StackTraceElement[] sts = new Throwable().getStackTrace();
      recordCaller(sts);
      Log.wtf(tag, callerLocation() + message);
    }
  }

  public static synchronized void logWtf(String tag, String message, Object... args) {
    if (logLevel <= 6) {
      StackTraceElement[] sts = new Throwable().getStackTrace();
      recordCaller(sts);
      Log.wtf(tag, callerLocation() + formatMessage(message, args));
    }
  }

  public static synchronized void logWtf(String tag, String message, Throwable tr) {
    if (logLevel <= 6) {
      StackTraceElement[] sts = tr.getStackTrace();
      recordCaller(sts);
      Log.wtf(tag, callerLocation() + message, tr);
    }
  }

  /**
   * Replaces any String[] argument in the caller's args array itself before formatting. For
   * example, ("%d %s", 3, new String[]{"a","b"}) gives "[<thread id>] 3 [a, b]".
   */
  public static String formatMessage(String format, Object... args) {
    for (int i = 0; i < args.length; i++) {
      if (args[i] instanceof String[]) {
        args[i] = formatArray((String[]) args[i]);
      }
    }

    // A mismatch between the format and the arguments throws from String.format out through the
    // calling log method.
    String message = String.format(format, args);

    // The thread id prefix tells interleaved messages from different threads apart.
    return "[" + Thread.currentThread().getId() + "] " + message;
  }

  /**
   * An empty array gives "[]", and null elements print as "null".
   */
  public static String formatArray(String[] strings) {
    if (strings.length == 0) {
      return "[]";
    }

    StringBuilder result = new StringBuilder();

    result.append("[");
    // length is the index of the last element. The loop writes every earlier element with ", ",
    // and the last one closes with "]", so {"a","b","c"} gives "[a, b, c]".
    final int length = strings.length - 1;
    for (int i = 0; i < length; i++) {
      result.append(strings[i]).append(", ");
    }
    result.append(strings[length]).append("]");

    return result.toString();
  }

  /**
   * Produces, for example, "[Foo.java.run.42] " from the fields last set by recordCaller.
   */
  public static String callerLocation() {
    return "[" + fileName + "." + methodName + "." + lineNumber + "] ";
  }

  // Element 0 is the logging method itself, element 1 its caller.
  public static synchronized void recordCaller(StackTraceElement[] sts) {
    // Needs a trace of at least two elements; getFileName can return null when the frame has no
    // source information.
    fileName = sts[1].getFileName();
    methodName = sts[1].getMethodName();
    lineNumber = sts[1].getLineNumber();
  }
}
