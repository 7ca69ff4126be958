/*
 * Part of the wallet SDK's page params (written from its callers): the answer of the biometric
 * (fingerprint/face) check the password page offered: "1" when it passed, and the code of the
 * page's callback to answer.
 */
package com.didi.didipay.pay.model.pay;

import java.io.Serializable;

public class DDPSDKOpenBiometricViewParams implements Serializable {

    public String success;
    public int callbackHashCode;
}
