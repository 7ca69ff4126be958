/* Cashier SDK (outside code, written from its callers): the order that a caller of the Hummer
 * cashier's entry (com.didi.api.UniversalPayAPI) hands it, the cashier params under the name of
 * the SDK's public API. */
package com.didi.cons.util;

import com.didi.universal.pay.sdk.model.UniversalPayParams;

public class UniversalPayParamsAPI extends UniversalPayParams {
}
