/* Stand-in for the remote-config SDK's error record (outside code): a tag and a message. */
package lib.apollo.log;

public class ErrorLogRecord {
    private final String tag;
    private final String message;

    public ErrorLogRecord(String tag, String message) {
        this.tag = tag;
        this.message = message;
    }

    public String getTag() {
        return tag;
    }

    public String getMessage() {
        return message;
    }
}
