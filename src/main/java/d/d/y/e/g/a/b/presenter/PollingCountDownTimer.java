/*
 * CountDownTimer that drives status polling for PayPalSignCountdownPresenter. Each tick sends a
 * query carrying how many intervals have passed, and finish hides loading and sends one last query
 * with the full count.
 */
package d.d.y.e.g.a.b.presenter;

import android.os.CountDownTimer;

public class PollingCountDownTimer extends CountDownTimer {
    public final PayPalSignCountdownPresenter presenter;
    /**
     * Holds the latency passed to onCountdown, used as the full interval count; secondInMillis
     * holds the interval length in milliseconds.
     */
    public final int totalSeconds;
    public final int secondInMillis;

    public PollingCountDownTimer(PayPalSignCountdownPresenter presenter, long millisInFuture, long countDownInterval,
                                 int totalSeconds, int secondInMillis) {
        super(millisInFuture, countDownInterval);
        this.presenter = presenter;
        this.totalSeconds = totalSeconds;
        this.secondInMillis = secondInMillis;
    }

    @Override
    public void onFinish() {
        // Loading is hidden before the final query is sent.
        PayPalSignCountdownPresenter.getView(presenter).hideLoading();
        PayPalSignCountdownPresenter.showCountdown(presenter, totalSeconds);
    }

    @Override
    public void onTick(long ticks) {
        // number of intervals already elapsed
        int seconds = (int) (ticks / secondInMillis);
        // ticks is the time left, so the division above gives the intervals left, and this line
        // turns that into the intervals passed. Example: totalSeconds 5, secondInMillis 2000 and
        // 5900 ms left give 2, then 5 - 2 = 3.
        seconds = totalSeconds - seconds;
        PayPalSignCountdownPresenter.showCountdown(presenter, seconds);
    }
}
