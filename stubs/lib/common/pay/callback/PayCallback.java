/* Cashier SDK (outside code, written from its callers): the result of a cashier that the Hummer
 * cashier's entry opened: the screen's code (1 paid, 3 failed, else cancelled), message and extra. */
package lib.common.pay.callback;

import java.util.HashMap;

public interface PayCallback {

    void onResult(int code, String msg, HashMap<String, Object> result);
}
