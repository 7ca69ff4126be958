/*
 * Handles each reply to a sign status poll sent by the presenter's countdown. Status 1 finishes
 * the sign using the card index from the last sign result, and status 2 ends it with a failure
 * toast. Both cancel the shared countdown, so no further ticks poll. Any other status leaves the
 * timer running.
 */
package app.card.net;

import com.didi.payment.creditcard.china.model.bean.PollResult;

import java.io.IOException;

import app.net.rpc.RpcService;
import app.util5.StringUtils;

/**
 * Callback of the sign status polling request.
 */
public class PollResultCallback implements RpcService.RpcCallback<PollResult> {
    private final SignPresenter presenter;

    public PollResultCallback(SignPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(PollResult data) {
        // Null bodies, a nonzero errNo and transport failures are all ignored, so the next tick
        // simply polls again.
        if (data == null || data.errNo != 0) {
            return;
        }
        switch (data.status) {
            // success
            case 1:
                presenter.getView().hideLoading();
                presenter.getView().showToast(data.hintMsg);
                presenter.getView().onSignSuccess(presenter.getSignResult().cardIndex);
                presenter.getCountDownTimer().cancel();
                break;
            case 2:
                presenter.getView().hideLoading();
                // failure
                if (!StringUtils.isEmpty(presenter.getView().getFailureMessage())) {
                    presenter.getView().showToast(presenter.getView().getFailureMessage());
                } else {
                    presenter.getView().showToast(data.hintMsg);
                }
                presenter.getCountDownTimer().cancel();
                break;
        }
    }

    @Override
    public void onFailure(IOException e) {
        // do nothing
    }
}
