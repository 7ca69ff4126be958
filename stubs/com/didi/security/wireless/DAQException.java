package com.didi.security.wireless;

/** Stand-in for the security SDK's failure (outside code, not served). */
public class DAQException extends Exception {
    public DAQException(String message) {
        super(message);
    }
}
