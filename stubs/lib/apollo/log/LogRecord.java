/* Stand-in for the remote-config SDK's log record (outside code): named values, in order. */
package lib.apollo.log;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class LogRecord {
    private final Map<String, String> entries;

    public LogRecord(Map<String, String> entries) {
        this.entries = new LinkedHashMap<>(entries);
    }

    public Set<Map.Entry<String, String>> getEntries() {
        return entries.entrySet();
    }
}
