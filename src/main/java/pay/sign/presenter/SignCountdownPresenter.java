/*
 * Polls the sign status while a countdown runs. startCountdown creates a SignCountdownTimer whose
 * ticks and finish call requestStatus, which sends a polling request carrying the remaining
 * seconds. SignPollingCallback reads this presenter's view and timer, and cancels the timer once a
 * final status arrives.
 */
package pay.sign.presenter;

import android.os.CountDownTimer;

import paymethod.sign.server.impl.DefaultPaymentApi;
import app.payment.paymethod.global.server.api.PayRequestSender;
import paymethod.sign.server.impl.request.SignPollingRequest;
import pay.sign.contract.CountdownContract;

public class SignCountdownPresenter implements CountdownContract.CountdownListener {

    public static final int REQUEST_CODE = 182;
    public CountdownContract.CountdownView view;
    public PayRequestSender paymentApi;
    public CountDownTimer timer;

    public SignCountdownPresenter(CountdownContract.CountdownView view) {
        this.view = view;
        this.paymentApi = new DefaultPaymentApi(view.getActivity());
    }

    @Override
    public void startCountdown(int durationSeconds, int intervalSeconds) {
        // Non-positive values are ignored, leaving any running countdown and the loading state
        // unchanged.
        if (durationSeconds <= 0 || intervalSeconds <= 0) {
            return;
        }
        // Cancelling the previous timer keeps one countdown polling at a time.
        if (timer != null) {
            timer.cancel();
        }
        view.showLoading();
        // Seconds become milliseconds: for example, (60, 5) gives a 60000 ms timer that ticks
        // every 5000 ms.
        timer = new SignCountdownTimer(this, durationSeconds * 1000, intervalSeconds * 1000, durationSeconds);
        timer.start();
    }

    // Lets the countdown timer trigger a status query.
    public static void requestStatus(SignCountdownPresenter presenter, int remainingSeconds) {
        presenter.queryStatus(remainingSeconds);
    }

    private void queryStatus(int remainingSeconds) {
        SignPollingRequest request = new SignPollingRequest();
        request.requestCode = REQUEST_CODE;
        request.remainingSeconds = remainingSeconds;
        paymentApi.querySignStatus(request, new SignPollingCallback(this));
    }
}
