package com.didi.didipay.pay.model;

import com.didi.didipay.pay.model.pay.DDPSDKCode;

import java.io.Serializable;
import java.util.Map;

/**
 * A wallet page's result as the password page sends it to the wallet's web pages (as JSON on the
 * event bus): its code, message and the page's other info.
 */
public class DidipayWebCallbackModel implements Serializable {

    public DDPSDKCode code;
    public String message;
    public Map resultMap;
}
