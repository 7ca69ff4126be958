/*
 * Handles each withdraw status poll sent by the WithdrawPollTimer. Code 100001 opens the
 * verification page and 100003 shows the server message. Both hide loading and cancel the running
 * timer so polling stops. Other codes, null replies and transport failures change nothing, leaving
 * the timer to poll again.
 */
package app.card.net;

import com.didi.payment.creditcard.global.model.bean.WithdrawPollResult;

import java.io.IOException;

import app.net.rpc.RpcService;

public class WithdrawPollCallback implements RpcService.RpcCallback<WithdrawPollResult> {

    private final WithdrawPresenter presenter;

    public WithdrawPollCallback(WithdrawPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(WithdrawPollResult data) {
        if (null == data || null == data.content) {
            return;
        }

        final int code = data.content.code;
        String frontMsg = data.content.frontMsg;
        switch (code) {
            // open the verification page
            case 100001:
                presenter.hideLoading();
                presenter.openVerificationPage(frontMsg);
                // The timer is null if startCountDown never started one, so it is checked before
                // cancelling.
                if (presenter.getCountDownTimerOf() != null) {
                    presenter.getCountDownTimerOf().cancel();
                }
                break;
            // show the message
            case 100003:
                presenter.hideLoading();
                presenter.showToast(presenter.getActivity(), frontMsg);
                if (presenter.getCountDownTimerOf() != null) {
                    presenter.getCountDownTimerOf().cancel();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(IOException e) {
        // do nothing
    }
}
