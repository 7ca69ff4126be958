/*
 * Starts card binding through the credit card module and turns the page result into a listener
 * callback. sign prefers creditCardParam, filling a zero channelId with the shared channel code,
 * and otherwise falls back to globalCreditCardParam. When both are null nothing is started and the
 * listener is never called.
 */
package pay.sign.channel;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.didi.payment.creditcard.open.feature.DidiAddCardData;
import com.didi.payment.paymethod.open.param.SignParam;

import creditcard.api.CreditCardFactory;
import paymethod.sign.callback.SignCompleteListener;
import app.pay.sdk.method.sign.flow.SignFlow;

/**
 * 信用卡签约流程类
 */
public class CreditCardSignFlow extends BaseSignFlow implements SignFlow {

    public CreditCardSignFlow(Context context) {
        super(context);
        channelCode = 150;
    }

    @Override
    public void onResultCode(int resultCode) {
        // Both outcomes go through notifyFailure, so no status query runs: RESULT_OK gives code 0
        // and anything else gives -2.
        if (resultCode == Activity.RESULT_OK) {
            notifyFailure(0, "");
        } else {
            notifyFailure(-2, "");
        }
    }

    @Override
    public void onActivityResume() {
    }

    @Override
    public void sign(@NonNull Fragment fragment, @NonNull SignParam signParam, SignCompleteListener listener) {
        this.listener = listener;
        if (signParam.creditCardParam != null) {
            DidiAddCardData.Param param = signParam.creditCardParam;
            if (param.channelId == 0) {
                // This changes the caller's param object in place.
                param.channelId = BaseSignFlow.channelCode;
            }
            CreditCardFactory.createAddCardCallback().addCard(fragment, signParam.creditCardParam, BaseSignFlow.channelCode);
        } else if (signParam.globalCreditCardParam != null) {
            CreditCardFactory.createCardOperations().addGlobalCard(fragment, BaseSignFlow.channelCode, signParam.globalCreditCardParam);
        }
    }

    public CreditCardSignFlow(Context context, int channelCode) {
        super(context);
        // Sets the shared static channel code to the given value instead of 150.
        BaseSignFlow.channelCode = channelCode;
    }
}
