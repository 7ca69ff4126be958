/* Stand-in for the hybrid SDK's bridge call failure (outside code). */
package com.didi.onehybrid.exception;

public class BridgeCallException extends RuntimeException {
    public BridgeCallException(String message, Throwable cause) {
        super(message, cause);
    }
}
