/* Stand-in for the remote-config SDK's log sink (outside code): where the SDK hands its records. */
package lib.apollo.log;

public interface LogSaver {
    void saveLog(LogRecord record);

    void saveErrorLog(ErrorLogRecord record);
}
