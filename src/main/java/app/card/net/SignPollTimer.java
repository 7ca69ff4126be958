/*
 * Countdown that drives sign status polling. Each tick asks the presenter to poll with the whole
 * seconds remaining. When the countdown ends, loading is hidden and one last poll is sent carrying
 * the seconds count given at construction.
 */
package app.card.net;

import android.os.CountDownTimer;

/**
 * Countdown that polls the sign status.
 */
public class SignPollTimer extends CountDownTimer {
    private final SignPresenter presenter;
    private final int seconds;

    public SignPollTimer(SignPresenter presenter, long millisInFuture, long countDownInterval, int seconds) {
        super(millisInFuture, countDownInterval);
        this.presenter = presenter;
        this.seconds = seconds;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        int leftSeconds = (int) (millisUntilFinished / 1000);
        presenter.pollSignResult(leftSeconds);
    }

    @Override
    public void onFinish() {
        // polling countdown finished
        presenter.getView().hideLoading();
        // query the sign status once more
        presenter.pollSignResult(seconds);
    }
}
