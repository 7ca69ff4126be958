package apollo.core.log;

/** Stand-in for the config SDK's log hook (outside code): given each toggle-log line. */
public interface LoggingListener {
    void log(String line);
}
