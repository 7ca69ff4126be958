/*
 * Part of the wallet SDK (com.didi.didipay.pay, no file of it in the program; written from its
 * callers): the result of a wallet page or task, its code, message and other info.
 */
package com.didi.didipay.pay;

import com.didi.didipay.pay.model.pay.DDPSDKCode;

import java.util.Map;

public interface DiDiPayCompleteCallBack {

    void onComplete(DDPSDKCode code, String message, Map<String, Object> otherInfo);
}
