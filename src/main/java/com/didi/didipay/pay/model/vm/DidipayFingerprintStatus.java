/*
 * Holds a status result: an SDK code that starts as DDPSDKCodeUnknow until set, an info map and a
 * message that start null, all read and written through plain getters and setters.
 */
package com.didi.didipay.pay.model.vm;

import androidx.annotation.Keep;

import com.didi.didipay.pay.model.pay.DDPSDKCode;

import java.util.HashMap;

/**
 * Keep stops code shrinking from removing or renaming this class, so code that finds its fields by
 * name still sees them.
 */
@Keep
public class DidipayFingerprintStatus {

    public DDPSDKCode code = DDPSDKCode.DDPSDKCodeUnknow; //错误码

    public HashMap<String, Object> info;
    public String message;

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
