package com.didi.sdk.logging.file.catchlog;

/**
 * A log upload that the server asks for in a push message (JSON): type 0 uploads the log files of
 * one day (date, yyyy-MM-dd), type 1 the last lines (lines) of the logs; taskId names the request
 * in the answer.
 */
public class UploadLogRequest {
    public int type;
    public String taskId;
    public String date;
    public int lines;

    public int getType() {
        return type;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getDate() {
        return date;
    }

    public int getLines() {
        return lines;
    }
}
