package com.didi.sdk.logging.file.catchlog;

/**
 * The server's request for the tree of the app's files (JSON of a push message): when it was sent
 * (timestamp, epoch milliseconds) and the taskId it is answered under.
 */
public class TreeRequest {
    public String taskId;
    public long timestamp;

    public String getTaskId() {
        return taskId;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
