/*
 * Implements the CardActions entry points by checking arguments and handing the work to
 * CreditCardDispatcher. The add-card calls copy the caller's parameters into a SignCardParam
 * before the dispatcher starts a bind request. Delete builds a CancelCardParam that opens the card
 * detail screen, and verify passes its parameter on unchanged. Each method returns silently on a
 * null host or parameter, so nothing is launched in that case.
 */
package app.creditcard.facade;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.payment.creditcard.global.model.CancelCardParam;
import com.didi.payment.creditcard.global.model.SignCardParam;
import com.didi.payment.creditcard.open.DidiGlobalAddCardData;
import com.didi.payment.creditcard.open.DidiGlobalDeleteCardData;
import com.didi.payment.creditcard.open.DidiGlobalVerifyCardData;

import creditcard.api.CardActions;
import app.creditcard.listeners.CreditCardDispatcher;

public class CreditCardFacade implements CardActions {

    @Override
    public void addCard(Activity activity, int requestCode, DidiGlobalAddCardData.AddCardParam param) {
        // A null activity or param is dropped with no callback and no screen started for
        // requestCode.
        if (activity == null || param == null) {
            return;
        }
        // Only bindType, orderId, productLine and isSignAfterOrder are carried over, and the bind
        // callback fills the server-provided settings later. isShowLoading goes to the dispatcher
        // as a separate argument rather than inside the SignCardParam.
        SignCardParam cardParam = new SignCardParam();
        cardParam.bindType = param.bindType;
        cardParam.orderId = param.orderId;
        cardParam.productLine = param.productLine;
        cardParam.isSignAfterOrder = param.isSignAfterOrder;
        CreditCardDispatcher.bindCard(activity, requestCode, cardParam, param.isShowLoading);
    }

    @Override
    public void addCardInFragment(Fragment fragment, int requestCode, DidiGlobalAddCardData.AddCardParam param) {
        if (fragment == null || param == null) {
            return;
        }
        // Same mapping as addCard, but the fragment is passed on so the add-card screen is later
        // started from it.
        SignCardParam cardParam = new SignCardParam();
        cardParam.bindType = param.bindType;
        cardParam.orderId = param.orderId;
        cardParam.productLine = param.productLine;
        cardParam.isSignAfterOrder = param.isSignAfterOrder;
        CreditCardDispatcher.bindCard(fragment, requestCode, cardParam, param.isShowLoading);
    }

    @Override
    public void deleteCard(FragmentActivity activity, int requestCode, DidiGlobalDeleteCardData.DeleteCardParam param) {
        if (activity == null || param == null) {
            return;
        }
        // cardIndex, cardNo and expiryDate are copied without any check and reach the detail
        // screen as given.
        CancelCardParam cancelParam = new CancelCardParam();
        cancelParam.cardIndex = param.cardIndex;
        cancelParam.cardNo = param.cardNo;
        cancelParam.expiryDate = param.expiryDate;
        CreditCardDispatcher.cancelCard(activity, requestCode, cancelParam);
    }

    @Override
    public void verifyCard(FragmentActivity activity, int requestCode, DidiGlobalVerifyCardData.VerifyCardParam param) {
        // Unlike deleteCard, verify also requires a non-empty cardIndex, and TextUtils.isEmpty
        // rejects both null and "".
        if (activity == null || param == null || TextUtils.isEmpty(param.cardIndex)) {
            return;
        }
        CreditCardDispatcher.verifyCard(activity, requestCode, param);
    }

    @Override
    public void verifyCardInFragment(Fragment fragment, int requestCode, DidiGlobalVerifyCardData.VerifyCardParam param) {
        // Fragment variant with the same cardIndex check as verifyCard.
        if (fragment == null || param == null || TextUtils.isEmpty(param.cardIndex)) {
            return;
        }
        CreditCardDispatcher.verifyCard(fragment, requestCode, param);
    }
}
