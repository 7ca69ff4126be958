/* Part of the national-cipher (SM) library's API (outside code, not served; written from its
 * callers): a failed SM operation. */
package com.tenpay.tsm;

public class SMException extends Exception {

    public SMException(String message, Throwable cause) {
        super(message, cause);
    }
}
