/*
 * Serializable listener for the password-free flow, with three outcomes: success, forgotten
 * password or cancel.
 */
package com.didi.paysdk_business_base.hebe;

import java.io.Serializable;

public interface FreePwdCallBack extends Serializable {

    void onSuccess();

    void onForgetPassword();

    void onCancel();
}
