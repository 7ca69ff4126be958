/*
 * Serializable listener for a success flag with token and signature strings, a cancel, or string
 * messages.
 */
package com.didi.paysdk_business_base.hebe;

import java.io.Serializable;

public interface HebeCallBack extends Serializable {
    void onResult(boolean success, String hebeToken, String fingerSign);
    void onCancel();
    void onMessages(String... params);
}
