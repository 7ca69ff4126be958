/*
 * Declares card operations started from an Activity, FragmentActivity or Fragment, each tagged
 * with a request code so the caller can match the result. Adding and verifying have both activity
 * and fragment forms, while deletion takes only a FragmentActivity.
 * CreditCardFactory.createCardOperations returns the CreditCardFacade implementation.
 */
package creditcard.api;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.payment.creditcard.open.DidiGlobalAddCardData;
import com.didi.payment.creditcard.open.DidiGlobalDeleteCardData;
import com.didi.payment.creditcard.open.DidiGlobalVerifyCardData;

/**
 * 添加、删除、认证等卡片相关操作
 */
public interface CardActions {

    void addCard(Activity activity, int requestCode, DidiGlobalAddCardData.AddCardParam param);

    void addCardInFragment(Fragment fragment, int requestCode, DidiGlobalAddCardData.AddCardParam param);

    void deleteCard(FragmentActivity activity, int requestCode, DidiGlobalDeleteCardData.DeleteCardParam param);

    void verifyCard(FragmentActivity activity, int requestCode, DidiGlobalVerifyCardData.VerifyCardParam param);

    void verifyCardInFragment(Fragment fragment, int requestCode, DidiGlobalVerifyCardData.VerifyCardParam param);
}
