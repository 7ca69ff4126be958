package com.didi.sdk.event;

/**
 * Stand-in for the event SDK's failure (outside code): an event could not be handed on.
 */
public class StoreException extends RuntimeException {
    public StoreException(String message) {
        super(message);
    }
}
