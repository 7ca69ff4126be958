/*
 * Launches CreditPayActivity with signParam.creditPayParam and maps its activity result. RESULT_OK
 * finishes with code 0, which triggers a status query. Anything else reports -2 through
 * onSignFailed.
 */
package pay.sign.channel;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.didi.payment.paymethod.creditpay.activity.CreditPayActivity;
import com.didi.payment.paymethod.open.param.SignParam;

import paymethod.sign.callback.SignCompleteListener;
import app.pay.sdk.method.sign.flow.SignFlow;

/**
 * 信用付签约流程类
 */
public class CreditPaySignFlow extends BaseSignFlow implements SignFlow {

    public CreditPaySignFlow(Context context) {
        super(context);
        // Overwrites the shared static channel code with 161.
        channelCode = 161;
    }

    @Override
    public void onResultCode(int resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            notifySuccess();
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
        CreditPayActivity.launch(fragment, signParam.creditPayParam);
    }
}
