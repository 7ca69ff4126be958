package calbevo.util;

import android.os.Handler;

import java.util.TimerTask;

/**
 * The countdown's timer step: each run reports the seconds left to the timer's handler
 * ({@link CountdownTimer#WHAT_TICK}, arg1) and counts one period down; once none are left it
 * reports the end ({@link CountdownTimer#WHAT_STOP}) and runs no more.
 */
public class TickTask extends TimerTask {
    public final CountdownTimer timer;

    public TickTask(CountdownTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        int remaining = CountdownTimer.getRemainingSeconds(timer);
        Handler handler = CountdownTimer.getHandler(timer);
        if (remaining <= 0) {
            cancel();
            handler.sendEmptyMessage(CountdownTimer.WHAT_STOP);
            return;
        }
        handler.obtainMessage(CountdownTimer.WHAT_TICK, remaining, 0).sendToTarget();
        CountdownTimer.setRemainingSeconds(timer,
                remaining - Math.max(1, CountdownTimer.getPeriodMillis(timer) / 1000));
    }
}
