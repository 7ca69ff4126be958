/*
 * Countdown that drives withdraw status polling. Each tick polls with the whole seconds left. When
 * time runs out, loading is hidden and one final poll is sent with the count given at
 * construction. The cardNo field holds whatever startCountDown passes, which is the presenter's
 * card index.
 */
package app.card.net;

import android.os.CountDownTimer;

public class WithdrawPollTimer extends CountDownTimer {
    private final WithdrawPresenter presenter;
    private final String cardNo;
    private final int seconds;

    public WithdrawPollTimer(WithdrawPresenter presenter, long millisInFuture, long countDownInterval, String cardNo, int seconds) {
        super(millisInFuture, countDownInterval);
        this.presenter = presenter;
        this.cardNo = cardNo;
        this.seconds = seconds;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        int leftSeconds = (int) (millisUntilFinished / 1000);
        presenter.pollWithdraw(cardNo, leftSeconds);
    }

    @Override
    public void onFinish() {
        // polling countdown finished
        presenter.hideLoading();
        // query the withdraw status once more
        presenter.pollWithdraw(cardNo, seconds);
    }
}
