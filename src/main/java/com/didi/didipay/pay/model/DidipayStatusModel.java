/*
 * Mutable holder for an SDK result: a DDPSDKCode, a message and a map of extra info.
 */
package com.didi.didipay.pay.model;

import com.didi.didipay.pay.model.pay.DDPSDKCode;

import java.util.HashMap;

public class DidipayStatusModel {
    public DDPSDKCode code;

    /**
     * Can hold values of any type; callers must cast them when reading.
     */
    public HashMap<String, Object> info;

    public String message;

    /**
     * The parameter order is code, message, info, which differs from the field order; no argument
     * is checked for null.
     */
    public DidipayStatusModel(DDPSDKCode code, String message, HashMap<String, Object> info) {
        this.code = code;
        this.message = message;
        this.info = info;
    }

    public DDPSDKCode getCode() {
        return code;
    }

    public HashMap<String, Object> getInfo() {
        return info;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(DDPSDKCode code) {
        this.code = code;
    }

    public void setInfo(HashMap<String, Object> info) {
        this.info = info;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
