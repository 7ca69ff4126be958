/*
 * Handles the server's reply to the sign request from submitCardBind and picks the next step from
 * its errNo: a sign page, status polling, a message from check3DHtml, or an error with a tracking
 * event.
 */
package creditcard.bind;

import static creditcard.bind.CardBindPresenter.getView;
import static creditcard.bind.CardBindPresenter.setSignResult;

import android.text.TextUtils;

import com.didi.payment.creditcard.R;
import com.didi.payment.paymethod.server.bean.SignResult;

import app.util5.StringUtils;

import creditcard.tracking.CardTrackingConstants;
import creditcard.tracking.EventTracker;

import app.net.rpc.RpcService;

import java.io.IOException;
import java.util.HashMap;

/**
 * Callback, used when contract signed.
 */
public class SignCallback implements RpcService.RpcCallback<SignResult> {

    public final CardBindPresenter presenter;

    public SignCallback(CardBindPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(SignResult result) {
        // Dismissed first, so a null result also clears the progress and then ends the flow with
        // nothing shown.
        getView(presenter).dismissProgress();
        if (result == null) {
            return;
        }
        // Stored before branching, because startPolling reads pollingTimes and pollingFrequency from it.
        setSignResult(presenter, result);
        if (result.errNo == 0) {
            // A non-empty signUrl hands over to the view with signParam and backUrl; polling
            // starts here only when there is no signUrl.
            if (!StringUtils.isEmpty(result.signUrl)) {
                getView(presenter).showSignResult(
                        result.signUrl, result.signParam, result.backUrl);
            } else {
                presenter.startPolling();
            }
        } else if (result.errNo == 10608) {
            presenter.startPolling();
        } else if (result.errNo == 10416) {
            // Code 10416 shows check3DHtml when that is non-empty and otherwise shows nothing.
            if (!TextUtils.isEmpty(result.check3DHtml)) {
                getView(presenter).showMessage(result.check3DHtml);
            }
        } else {
            getView(presenter).showError(result.errMsg);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("errMsg", result.errMsg);
            EventTracker.trackEventName(
                    CardTrackingConstants.EventNames.TONG_INTERNATIONAL_BIND_ERROR);
        }
    }

    @Override
    public void onFailure(IOException ioe) {
        getView(presenter).dismissProgress();
        // Transport failures show the generic bind-failed string and record the same bind-error
        // event as server errors.
        getView(presenter).showError(
                getView(presenter).getContext().getString(
                        R.string.one_payment_creditcard_error_bind_failed));
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("errMsg", ioe.toString());
        EventTracker.trackEventName(
                CardTrackingConstants.EventNames.TONG_INTERNATIONAL_BIND_ERROR);
    }
}
