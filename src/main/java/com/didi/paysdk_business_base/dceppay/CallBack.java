/*
 * Serializable result listener: a code with a map, a cancel, or a success.
 */
package com.didi.paysdk_business_base.dceppay;

import java.io.Serializable;
import java.util.Map;

public interface CallBack extends Serializable {
    void onResult(String code, Map map);

    void onCancel();

    void onSuccess();
}
