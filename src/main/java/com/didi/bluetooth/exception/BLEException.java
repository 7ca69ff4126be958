/*
 * Checked exception for Bluetooth failures that can carry an integer code alongside the usual
 * message and cause. The code stays 0 when a constructor without it is used, and getMessage always
 * puts the code first.
 */
package com.didi.bluetooth.exception;

public class BLEException extends Exception {

    public int code;

    public BLEException(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        // Example: new BLEException(5, "timeout").getMessage() gives "code = 5; timeout", while
        // new BLEException(5) gives "code = 5; null" because it has no message.
        return "code = " + code + "; " + super.getMessage();
    }

    public BLEException(String message) {
        super(message);
    }

    public BLEException(Throwable cause) {
        super(cause);
    }

    public BLEException(int code, String message) {
        super(message);
        this.code = code;
    }

    public BLEException(int code, Throwable cause) {
        super(cause);
        this.code = code;
    }

    public BLEException(String message, Throwable cause) {
        super(message, cause);
    }

    public BLEException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }
}
