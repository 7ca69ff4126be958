/*
 * Answers the add-card callback by starting the sign flow, passing the context, request code and
 * parameters through unchanged.
 */
package pay.card.impl;

import com.didi.payment.creditcard.open.feature.DidiAddCardData;

import creditcard.add.CreditCardNavigator;
import creditcard.add2.AddCardCallback;

public class CardAddAdapter implements AddCardCallback {

    @Override
    public void addCard(Object context, DidiAddCardData.Param param, int requestCode) {
        CreditCardNavigator.startSignFlow(context, requestCode, param);
    }
}
