package app.logging;

import android.content.Context;

import com.didi.sdk.logging.LoggerConfig;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the logging SDK's factory (outside code): hands out one named Logger per name. */
public final class LoggerFactory {
    private static final Map<String, Logger> LOGGERS = new HashMap<>();
    public static LoggerConfig config;

    private LoggerFactory() {}

    public static void init(Context context, LoggerConfig loggerConfig) {
        config = loggerConfig;
    }

    public static void initFileLogging(Context context, LoggerConfig loggerConfig) {
        config = loggerConfig;
    }

    public static synchronized Logger getLogger(String name) {
        Logger logger = LOGGERS.get(name);
        if (logger == null) {
            logger = new Logger(name);
            LOGGERS.put(name, logger);
        }
        return logger;
    }

    public static Logger getLogger(String name, String sub) {
        return getLogger(name + "-" + sub);
    }

    public static Logger getLogger(Class<?> clazz) {
        return getLogger(clazz.getSimpleName());
    }
}
