/*
 * Holds string keys and integer codes shared by the pay module; @Keep stops the build's code
 * shrinking from stripping or renaming the class, so the values stay reachable by name.
 */
package com.didi.universal.pay.biz.util;

import androidx.annotation.Keep;

@Keep
public class UniversalPayBizConstant {
    public interface UtmKeys {
        public static final String UTM_SOURCE = "didipayUtmSource";
        public static final String UTM_MEDIUM = "didipayUtmMedium";
        public static final String UTM_CAMPAIGN = "didipayUtmCampaign";
        public static final String CHANNEL_ID = "didipayChannelId";
    }

    public static final class PayViewKeys {
        public static final String RETURN_FROM_PAYVIEW = "KEY_RETURN_FROM_PAYVIEW";
    }
    public static final class ResultCodes {
        public static final int CODE_FOUR = 4;
        public static final int CODE_THREE = 3;
        public static final int CODE_SEVEN = 7;
        public static final int CODE_EIGHT = 8;
        public static final int CODE_FIVE = 5;
        public static final int CODE_104 = 104;
    }
}
