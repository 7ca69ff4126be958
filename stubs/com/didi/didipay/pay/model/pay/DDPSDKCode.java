/*
 * Stand-in for the wallet SDK's result code com.didi.didipay.pay.model.pay.DDPSDKCode (outside code
 * that no registry serves). The codes follow the page results that DidipayHummerVerifyActivity
 * maps: 0 unknown, 1 cancel, 2 success, 3 fail.
 */
package com.didi.didipay.pay.model.pay;

public enum DDPSDKCode {
    DDPSDKCodeUnknow(0),
    DDPSDKCodeCancel(1),
    DDPSDKCodeSuccess(2),
    DDPSDKCodeFail(3);

    private final int code;

    DDPSDKCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
