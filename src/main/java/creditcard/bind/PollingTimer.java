/*
 * Counts down pollingTimes intervals and asks the presenter for the bind status on each tick and
 * once more at finish, passing the attempt number.
 */
package creditcard.bind;

import static creditcard.bind.CardBindPresenter.queryBindStatusFor;

import android.os.CountDownTimer;

/**
 * Polling for binding status.
 */
public class PollingTimer extends CountDownTimer {

    public final CardBindPresenter presenter;
    public final int totalTicks;
    public final int tickIntervalMillis;

    public PollingTimer(
            CardBindPresenter presenter,
            long totalLength,
            long step,
            int totalTimes,
            int timesStep) {
        super(totalLength, step);
        this.presenter = presenter;
        totalTicks = totalTimes;
        tickIntervalMillis = timesStep;
    }

    @Override
    public void onFinish() {
        queryBindStatusFor(presenter, totalTicks);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Attempts made so far: with 5 polls 2000 ms apart, a tick with 7990 ms left gives 5 -
        // 7990 / 2000 = 5 - 3 = 2.
        int triedCount
                = totalTicks - (int) (millisUntilFinished / tickIntervalMillis);
        queryBindStatusFor(presenter, triedCount);
    }
}
