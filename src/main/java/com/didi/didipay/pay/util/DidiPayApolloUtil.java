package com.didi.didipay.pay.util;

import android.content.Context;

import apollo.core.Apollo;

public class DidiPayApolloUtil {


    public static void initApollo() {
    }

    /**
     * Always returns false whatever the context; initApollo also does nothing.
     */
    public static boolean isHummerPwdToggleOn(Context context) {
        return false;
    }

    /**
     * Whether the wallet's national-cipher (SM) APIs are on: the remote config's toggle of that
     * name.
     */
    public static boolean isSMApiToggleOn() {
        return Apollo.getToggle("didipay_sm_api_toggle").isEnabled();
    }
}
