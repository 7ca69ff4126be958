package com.didi.didipay.pay.net.response;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * An answer of the wallet's verify server: errno 0 is success, errmsg the error, data the answer.
 */
public class DidipayVerifyBaseResponse implements Serializable {

    public int errno;

    public String errmsg;

    public transient JSONObject data;

    public boolean isSuccess() {
        return errno == 0;
    }
}
