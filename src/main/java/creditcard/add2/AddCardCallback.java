/*
 * Contract for starting card addition with given parameters and request code.
 */
package creditcard.add2;

import com.didi.payment.creditcard.open.feature.DidiAddCardData;

public interface AddCardCallback {

    void addCard(Object obj, DidiAddCardData.Param param, int requestCode);
}
