/*
 * Polls the sign status on a timer. onCountdown starts a PollingCountDownTimer, and each tick and
 * the finish send a SignPollingRequest. PollingQueryCallback cancels the timer once the server
 * reports status 1 or 2. The static accessors let those two classes reach the view, the timer and
 * the private query method.
 */
package d.d.y.e.g.a.b.presenter;

import android.os.CountDownTimer;

import common.core.payment.paymethod.net.api.DefaultPaymentApi;
import common.core.payment.paymethod.net.api.PayRequestSender;
import common.core.payment.paymethod.net.api.request.SignPollingRequest;
import d.d.y.e.g.a.b.signcontract.PayPaySignDetailContract;

public class PayPalSignCountdownPresenter implements PayPaySignDetailContract.PayPaySignCountdownListener {
    /**
     * Sign type placed on every polling request; PayPalSignPresenter uses the same value for
     * cancel requests.
     */
    public static final int SIGN_TYPE = 183;

    public PayPaySignDetailContract.PayPaySignDetailView view;
    public PayRequestSender requester;
    public CountDownTimer timer;

    public PayPalSignCountdownPresenter(PayPaySignDetailContract.PayPaySignDetailView view) {
        super();
        this.view = view;
        this.requester = new DefaultPaymentApi(view.getActivity());
    }

    /**
     * Static bridge that lets PollingCountDownTimer call the private query method.
     */
    public static void showCountdown(PayPalSignCountdownPresenter presenter, int latency) {
        presenter.showCountdown(latency);
    }

    public static PayPaySignDetailContract.PayPaySignDetailView getView(PayPalSignCountdownPresenter presenter) {
        return presenter.view;
    }

    public static CountDownTimer getTimer(PayPalSignCountdownPresenter presenter) {
        return presenter.timer;
    }

    @Override
    public void onCountdown(int latency, int cd) {
        // A non-positive latency or interval means no polling at all, and no loading is shown.
        if (latency <= 0 || cd <= 0) {
            return;
        }
        // Cancelling the old timer keeps a single timer polling when onCountdown is called again.
        if (timer != null) {
            timer.cancel();
        }
        // Example: latency 5 and cd 2 give cdInMillis 2000 and a timer of 10000 ms that ticks
        // every 2000 ms. The timer receives 5 as totalSeconds and 2000 as secondInMillis.
        int cdInMillis = cd * 1000;
        view.showLoading();
        timer = new PollingCountDownTimer(this, latency * cdInMillis, cdInMillis, latency, cdInMillis);
        timer.start();
    }

    private void showCountdown(int latency) {
        SignPollingRequest request = new SignPollingRequest();
        request.signType = SIGN_TYPE;
        // pollingTimes carries the count computed by the timer: the intervals passed on a tick, or
        // the full latency on finish.
        request.pollingTimes = latency;
        requester.queryPollingStatus(request, new PollingQueryCallback(this));
    }
}
