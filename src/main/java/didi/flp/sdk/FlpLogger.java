/*
 * Logging sink with two entry points, an ordinary log and a forced one.
 */
package didi.flp.sdk;

public interface FlpLogger {
    void log(String log);
    void forceLog(String log);
}
