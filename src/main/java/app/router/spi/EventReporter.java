/*
 * Reporting contract: sequence id, event name, message and flush flag.
 */
package app.router.spi;

public interface EventReporter {
    void reportEvent(long seqId, String event, String msg, boolean flush);
}
