/*
 * Turns CountDownTimer callbacks into status queries: each tick queries with the seconds left, and
 * the finish hides loading and sends one last query.
 */
package pay.sign.presenter;

import android.os.CountDownTimer;

public class SignCountdownTimer extends CountDownTimer {

    public final SignCountdownPresenter presenter;
    public final int durationSeconds;

    public SignCountdownTimer(SignCountdownPresenter presenter, long total, long interval, int durationSeconds) {
        super(total, interval);
        this.presenter = presenter;
        this.durationSeconds = durationSeconds;
    }

    @Override
    public void onFinish() {
        presenter.view.hideLoading();
        // The last query passes the full duration, not zero.
        SignCountdownPresenter.requestStatus(presenter, durationSeconds);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 54999 ms left is sent as 54.
        int remainingSeconds = (int) (millisUntilFinished / 1000);
        SignCountdownPresenter.requestStatus(presenter, remainingSeconds);
    }
}
