/*
 * Handles the sign request reply. Each reply and each transport failure is first tracked as
 * success or failure. A reply is also stored on the presenter so later polling can read its counts
 * and card index. The errNo then picks the path: open a sign page, poll, start OCR, show a dialog,
 * or show a toast.
 */
package app.card.net;

import com.didi.payment.creditcard.R;
import com.didi.payment.paymethod.server.bean.SignResult;

import java.io.IOException;

import app.net.rpc.RpcService;
import app.util5.StringUtils;

/**
 * Callback of the sign request.
 */
public class SignResultCallback implements RpcService.RpcCallback<SignResult> {
    private final SignPresenter presenter;
    private final boolean trackSwitch;

    public SignResultCallback(SignPresenter presenter, boolean trackSwitch) {
        this.presenter = presenter;
        this.trackSwitch = trackSwitch;
    }

    @Override
    public void onSuccess(SignResult data) {
        // Tracking counts only errNo zero as success, even when the final status is later found by
        // polling.
        presenter.onSwitchChanged(data.errNo == 0);
        presenter.setSignResult(data);
        if (data.errNo == 0) {
            // An empty signUrl means there is no page to open, so the status is found by
            // polling while loading stays shown.
            if (!StringUtils.isEmpty(data.signUrl)) {
                presenter.getView().hideLoading();
                // open the sign page
                presenter.getView().openSignPage(data.signUrl, data.signParam, data.backUrl);
            } else {
                // poll the sign status
                presenter.startPolling();
            }
        } else if (data.errNo == 10407) {
            presenter.getView().hideLoading();
            // trackSwitch carries the param's isSupportOcrVerify flag. So errNo 10407 starts OCR
            // only when that flag was set; otherwise it shows errMsg.
            if (trackSwitch) {
                presenter.getView().startOcrVerify();
            } else {
                presenter.getView().showToast(data.errMsg);
            }
        } else if (data.errNo == 10608) {
            // poll the sign status
            presenter.startPolling();
        } else if (data.errNo == 100010) {
            // errNo 100010 shows a two-button dialog built from the reply's title, message and
            // button texts.
            presenter.getView().hideLoading();
            presenter.getView().showSignDialog(data.dialogTitle, data.errMsg, data.dialogConfirmBtn, data.dialogCancelBtn);
        } else {
            presenter.getView().hideLoading();
            presenter.getView().showToast(data.errMsg);
        }
    }

    @Override
    public void onFailure(IOException e) {
        presenter.onSwitchChanged(false);
        presenter.getView().hideLoading();
        presenter.getView().showToast(presenter.getView().getContext().getString(R.string.one_payment_creditcard_global_net_serverbusy));
    }
}
