/*
 * Reads each sign polling reply. Status 1 shows success and status 2 shows failure; both hide
 * loading and cancel the presenter's timer, so no further ticks send queries.
 */
package pay.sign.presenter;

import com.didi.payment.paymethod.server.global.response.SignPollingQueryResp;

import app.payment.base.net.callback.BaseResponseCallback;

import java.io.IOException;

public class SignPollingCallback extends BaseResponseCallback<SignPollingQueryResp> {

    public final SignCountdownPresenter presenter;

    public SignPollingCallback(SignCountdownPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(SignPollingQueryResp r) {
        if (r != null && r.errNo == 0) {
            // Other statuses, and replies with a non-zero errNo, change nothing, so polling goes
            // on until the timer finishes.
            switch (r.status) {
                case 1:
                    presenter.view.hideLoading();
                    presenter.view.showSignSuccess(r.hintMsg);
                    presenter.timer.cancel();
                    break;
                case 2:
                    presenter.view.hideLoading();
                    presenter.view.showSignFailure(r.hintMsg);
                    presenter.timer.cancel();
                    break;
            }
        }
    }

    /**
     * A failed query is not shown; polling carries on with the next tick, if there is one.
     */
    @Override
    public void onFailure(IOException e) {
        // ignore
    }
}
