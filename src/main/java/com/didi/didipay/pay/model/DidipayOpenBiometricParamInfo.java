package com.didi.didipay.pay.model;

import android.content.Context;

import com.didi.didipay.pay.util.DidipayBiometricUtils;

import java.io.Serializable;

/**
 * What the password page needs to offer paying by biometrics: whether this phone supports it.
 */
public class DidipayOpenBiometricParamInfo implements Serializable {

    public boolean isSupportBiometric;

    public DidipayOpenBiometricParamInfo(Context context) {
        isSupportBiometric = DidipayBiometricUtils.isSupportBiometric(context);
    }
}
