/*
 * Part of the pay SDK's business base (outside code, written from its callers): the result of a
 * wallet payment.
 */
package com.didi.paysdk_business_base.didipay;

public interface DiDiPayCallBack {

    void onSuccess();

    void onFailed();

    void onCancel();
}
