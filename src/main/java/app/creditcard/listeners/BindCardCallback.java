/*
 * Receives the bind RPC result for a bind started from an activity and opens the add-card screen
 * whether the request succeeds or fails. Both outcomes first clear CreditCardDispatcher's
 * bindInProgress flag and hide the loading view, so a later bindCard call is accepted again.
 */
package app.creditcard.listeners;

import android.app.Activity;

import com.didi.payment.creditcard.global.activity.GlobalCreditCardAddActivity;
import com.didi.payment.creditcard.global.model.SignCardParam;
import com.didi.payment.creditcard.global.model.bean.BindCardInfo;

import java.io.IOException;

import app.net.rpc.RpcService;

public final class BindCardCallback implements RpcService.RpcCallback<BindCardInfo> {

    public final SignCardParam cardParam;
    public final Activity activity;
    public final int requestCode;

    public BindCardCallback(SignCardParam param, Activity activity, int requestCode) {
        this.cardParam = param;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onSuccess(BindCardInfo info) {
        // The flag is cleared before anything else runs, so it is already reset even if starting
        // the screen below throws.
        CreditCardDispatcher.setBindInProgress(false);
        CreditCardDispatcher.hideLoading();
        // A null response leaves cardParam as the facade built it. The two OCR flags become true
        // only when the server sends exactly 1, so any other value, such as 0 or 2, gives false.
        if (info != null && cardParam != null) {
            cardParam.apolloName = info.validator_name;
            cardParam.blackCardApolloName = info.black_card_name;
            cardParam.noticeMsg = info.notice_msg;
            cardParam.isSupportOcr = (info.ocr_flag == 1);
            cardParam.isSupportOcrVerify = (info.ocr_verify_flag == 1);
            cardParam.vendorType = info.vendor_type;
        }
        GlobalCreditCardAddActivity.start(activity, requestCode, cardParam);
    }

    @Override
    public void onFailure(IOException e) {
        // The add-card page is still opened, just without the server-provided settings.
        CreditCardDispatcher.setBindInProgress(false);
        CreditCardDispatcher.hideLoading();
        GlobalCreditCardAddActivity.start(activity, requestCode, cardParam);
    }
}
