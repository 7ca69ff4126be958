/*
 * Holds a generic response envelope of status code, error and message in public fields with plain
 * accessors, and is Serializable for Java serialization. Until they are set, status is 0 and both
 * strings are null.
 */
package com.didi.drivingrecorder.net.http;

import java.io.Serializable;

public class BaseResponse implements Serializable {
    public int status;

    public String error;

    public String message;

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setError(String error) {
        this.error = error;
    }
}
