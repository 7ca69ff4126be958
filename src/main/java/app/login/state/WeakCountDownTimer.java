/*
 * Countdown timer that forwards ticks and completion to a listener held only through a weak
 * reference, so a running timer does not keep the listener reachable. Once the listener is
 * collected, further ticks and the finish are dropped.
 */
package app.login.state;

import android.os.CountDownTimer;

import java.lang.ref.WeakReference;

public class WeakCountDownTimer extends CountDownTimer {
    public WeakReference<TickListener> listenerRef;

    public interface TickListener {
        void onFinish();

        /**
         * Receives the milliseconds left, as passed to onTick.
         */
        void onTickRemaining(long millisUntilFinished);
    }

    public WeakCountDownTimer(long millisInFuture, long countDownInterval, TickListener tickListener) {
        super(millisInFuture, countDownInterval);
        this.listenerRef = new WeakReference<>(tickListener);
    }

    @Override
    public void onFinish() {
        TickListener tickListener = this.listenerRef.get();
        if (tickListener != null) {
            tickListener.onFinish();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        TickListener tickListener = this.listenerRef.get();
        if (tickListener != null) {
            tickListener.onTickRemaining(millisUntilFinished);
        }
    }
}
