/* Part of the cashier SDK (outside code, written from its implementers): the answers of a pay
 * method's sign, as the cashier hears them: whether it is signed, with the channel's message. */
package com.didi.universal.pay.sdk.util;

public final class UniversalSignUtil {

    private UniversalSignUtil() {
    }

    /** A sign flow's end as the cashier's sign helper hands it on. */
    public interface SignCallback {
        void onResult(boolean success, String message);
    }

    /** A sign that the business manager started for a pay method or a bill. */
    public interface UpgradeCallback {
        void onSignResult(boolean success, String message);
    }
}
