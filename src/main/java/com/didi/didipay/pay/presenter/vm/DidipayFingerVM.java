/*
 * Serializable holder that carries a result code, a message and a map of extra info together; the
 * constructor stores the given map reference as it is.
 */
package com.didi.didipay.pay.presenter.vm;

import com.didi.didipay.pay.model.pay.DDPSDKCode;

import java.io.Serializable;
import java.util.HashMap;

public class DidipayFingerVM implements Serializable {
    public DDPSDKCode code;
    public String message;
    public HashMap<String, Object> info;

    public DidipayFingerVM(DDPSDKCode code, String message, HashMap<String, Object> map) {
        this.code = code;
        this.message = message;
        this.info = map;
    }
}
