/*
 * Writer interface handed to the log service by LogManager.setLogWriter.
 */
package d.w.a.log;

public interface LogWriter {
    void log(String logInfo);
    void forceLog(String logInfo);
}
