/*
 * Serializable payment listener: success, cancel, or any number of string messages.
 */
package com.didi.paysdk_business_base.hebe;

import java.io.Serializable;

public interface PayCallBack extends Serializable {

    void onSuccess();
    void onCancel();
    void onMessages(String... params);
}
