/*
 * Handles the answer to each polling query. Status 1 shows the hint text as an error and status 2
 * shows it as a hint; both hide loading and cancel the presenter's timer, which ends the polling.
 */
package d.d.y.e.g.a.b.presenter;

import com.didi.payment.paymethod.server.global.response.SignPollingQueryResp;

import app.net.rpc.RpcService;

import java.io.IOException;

public class PollingQueryCallback implements RpcService.Callback<SignPollingQueryResp> {
    public final PayPalSignCountdownPresenter presenter;

    public PollingQueryCallback(PayPalSignCountdownPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(SignPollingQueryResp response) {
        // A null response or non-zero errNo is ignored, so the timer keeps running and the next
        // tick queries again.
        if (response == null || response.errNo != 0) {
            return;
        }
        switch (response.status) {
            case 1:
                PayPalSignCountdownPresenter.getView(presenter).hideLoading();
                PayPalSignCountdownPresenter.getView(presenter).showError(response.hintMsg);
                // Cancelling stops further ticks and the onFinish call, so no more queries go out.
                PayPalSignCountdownPresenter.getTimer(presenter).cancel();
                break;
            case 2:
                PayPalSignCountdownPresenter.getView(presenter).hideLoading();
                PayPalSignCountdownPresenter.getView(presenter).showHint(response.hintMsg);
                PayPalSignCountdownPresenter.getTimer(presenter).cancel();
                break;
            // Any other status leaves polling running.
            default:
                break;
        }
    }

    /**
     * Network failures are ignored as well; the next tick or onFinish sends another query.
     */
    @Override
    public void onFailure(IOException exception) {
        // do nothing.
    }
}
