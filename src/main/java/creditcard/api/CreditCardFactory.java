/*
 * Static entry point that hands out card-service implementations: the sign service, card
 * operations and the add-card callback, each as a new instance per call.
 */
package creditcard.api;

import android.content.Context;

import creditcard.add2.AddCardCallback;
import creditcard.sign.SignService;
import app.creditcard.facade.CreditCardFacade;
import pay.card.impl.CardAddAdapter;
import pay.card.impl.SignCardFacade;

/**
 * 信用卡相关服务的创建入口
 */
public class CreditCardFactory {

    /**
     * Construction always throws, so the class is reached only through its static methods.
     */
    public CreditCardFactory() {
        throw new RuntimeException(CreditCardFactory.class.getSimpleName() + " should not be instantiated");
    }

    @Deprecated
    public static SignService createCard(Context context, String phone) {
        return new SignCardFacade(context, phone);
    }

    public static CardActions createCardOperations() {
        return new CreditCardFacade();
    }

    public static AddCardCallback createAddCardCallback() {
        return new CardAddAdapter();
    }
}
