package com.didi.didipay.pay.net.response;

import java.io.Serializable;

/**
 * An answer of the wallet's cashier server: error_code 0 is success, error_msg the error; the
 * answers for each request extend it with their data.
 */
public class DidipayBaseResponse implements Serializable {

    public int error_code;

    public String error_msg;

    public boolean isSuccess() {
        return error_code == 0;
    }
}
