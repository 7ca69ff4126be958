/*
 * Sink that LoginLogger hands every prefixed SDK log message to.
 */
package loginsdk.log;

public interface LogListener {
    void log(String message);
}
