/*
 * Implements LogSaver by writing records to ApolloLogger rather than storing them. A normal record
 * becomes one log line per entry, and an error record becomes one line.
 */
package app.config4;

import com.garmetro.garvilix.apollo.ApolloInitEntrance;

import lib.apollo.log.ApolloLogger;
import lib.apollo.log.ErrorLogRecord;
import lib.apollo.log.LogRecord;
import lib.apollo.log.LogSaver;

import java.util.Map;

public class LogListener implements LogSaver {
    public final ApolloInitEntrance apolloEntrance;

    public LogListener(ApolloInitEntrance apolloEntrance) {
        this.apolloEntrance = apolloEntrance;
    }

    @Override
    public void saveLog(LogRecord record) {
        // Each entry is logged as key->value with a "saveLog:" prefix, so a record with no entries
        // logs nothing.
        for (Map.Entry<String, String> entry : record.getEntries()) {
            ApolloLogger.log("saveLog: " + entry.getKey() + "->" + entry.getValue());
        }
    }

    @Override
    public void saveErrorLog(ErrorLogRecord record) {
        ApolloLogger.log("saveErrorLog: " + record.getTag() + "|" + record.getMessage());
    }
}
