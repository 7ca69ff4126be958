/*
 * Holds integer pay codes as compile-time constants nested in PayCodes; the androidx @Keep
 * annotation stops code shrinkers from removing or renaming the class.
 */
package com.didi.universal.pay.sdk.method.internal;

import androidx.annotation.Keep;

@Keep
public class PayConstant {

    /**
     * This is a non-static inner class, but its fields are static final int constants, so they are
     * read as PayConstant.PayCodes.NAME without an instance. Callers inline these values when
     * compiled, so changing one requires rebuilding every class that uses it.
     */
    public class PayCodes {
        /**
         * Most of these names state only their own value.
         */
        public static final int CODE_108 = 108;
        public static final int CODE_115 = 115;
        public static final int CODE_118 = 118;
        public static final int CODE_121 = 121;
        public static final int CODE_123 = 123;
        public static final int CODE_126 = 126;
        public static final int CODE_127 = 127;
        public static final int CODE_128 = 128;
        public static final int CODE_132 = 132;
        public static final int CODE_133 = 133;
        public static final int CODE_134 = 134;
        public static final int CODE_135 = 135;
        public static final int CODE_136 = 136;
        public static final int CODE_144 = 144;
        public static final int CODE_150 = 150;
        public static final int CODE_162 = 162;
        public static final int CODE_170 = 170;
        public static final int CODE_171 = 171;
        public static final int CODE_172 = 172;
        public static final int CODE_173 = 173;
        public static final int CODE_180 = 180;
        public static final int CODE_192 = 192;
        public static final int CODE_194 = 194;
        public static final int CODE_197 = 197;
        public static final int CODE_2004 = 2004;
        public static final int CODE_2005 = 2005;
        public static final int CODE_2006 = 2006;
        public static final int CODE_302 = 302;
        public static final int CODE_3001 = 3001;
        public static final int CODE_9100 = 9100;
        /**
         * These three constants equal the method codes returned by DDCreditPayMethod,
         * DidipayMethod and PaypalMethod; only DidipayMethod reads its constant, and the other two
         * return the literal.
         */
        public static final int DDCREDIT_CODE = 161;
        public static final int DIDIPAY_CODE = 166;
        public static final int PAYPAL_CODE = 152;
    }
}
