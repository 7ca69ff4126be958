package com.didi.didipay.pay.util;

import android.content.Context;

public class DidiPayApolloUtil {


    public static void initApollo() {
    }

    /**
     * Always returns false whatever the context; initApollo also does nothing.
     */
    public static boolean isHummerPwdToggleOn(Context context) {
        return false;
    }

}
