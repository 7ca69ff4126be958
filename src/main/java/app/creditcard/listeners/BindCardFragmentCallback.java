/*
 * Fragment counterpart of BindCardCallback that handles the bind RPC result for a bind started
 * from a fragment. It opens the add-card screen through startFromFragment whether the request
 * succeeds or fails. On both paths it first resets the dispatcher's bindInProgress flag and hides
 * the loading view.
 */
package app.creditcard.listeners;

import androidx.fragment.app.Fragment;

import com.didi.payment.creditcard.global.activity.GlobalCreditCardAddActivity;
import com.didi.payment.creditcard.global.model.SignCardParam;
import com.didi.payment.creditcard.global.model.bean.BindCardInfo;

import java.io.IOException;

import app.net.rpc.RpcService;

public final class BindCardFragmentCallback implements RpcService.RpcCallback<BindCardInfo> {

    public final SignCardParam cardParam;
    public final Fragment fragment;
    public final int requestCode;

    public BindCardFragmentCallback(SignCardParam param, Fragment fragment, int requestCode) {
        this.cardParam = param;
        this.fragment = fragment;
        this.requestCode = requestCode;
    }

    @Override
    public void onSuccess(BindCardInfo info) {
        CreditCardDispatcher.setBindInProgress(false);
        CreditCardDispatcher.hideLoading();
        // This path copies the same settings from the response as the activity path.
        if (info != null && cardParam != null) {
            cardParam.apolloName = info.validator_name;
            cardParam.blackCardApolloName = info.black_card_name;
            cardParam.noticeMsg = info.notice_msg;
            // ocr_flag counts as enabled only when it equals 1. For example, a value of 0 or 2
            // sets isSupportOcr to false, and OcrStateListener then keeps the scan icon GONE.
            cardParam.isSupportOcr = (info.ocr_flag == 1);
            cardParam.isSupportOcrVerify = (info.ocr_verify_flag == 1);
            cardParam.vendorType = info.vendor_type;
        }
        GlobalCreditCardAddActivity.startFromFragment(fragment, requestCode, cardParam);
    }

    @Override
    public void onFailure(IOException e) {
        CreditCardDispatcher.setBindInProgress(false);
        CreditCardDispatcher.hideLoading();
        // The IOException is not inspected or shown, and the screen opens with cardParam exactly
        // as the facade built it.
        GlobalCreditCardAddActivity.startFromFragment(fragment, requestCode, cardParam);
    }
}
