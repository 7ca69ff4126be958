/*
 * Forwards countdown progress to the controller's code view as whole seconds left, and sends 0
 * when the countdown ends; each call first checks whether the view is gone.
 */
package app.valdavel.payment;

import android.os.CountDownTimer;

import dcep.callback.CodeView;

public class CodeCountdownTimer extends CountDownTimer {
    public final CodeCountdownController owner;

    public CodeCountdownTimer(CodeCountdownController owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onFinish() {
        if (CodeCountdownController.checkViewGone(owner)) {
            return;
        }
        ((CodeView) CodeCountdownController.getViewRef(owner).get())
                .onResendCountdown(0);
    }

    /**
     * Integer division floors, so 59,400 ms left shows as 59 and anything under 1000 ms shows as
     * 0.
     */
    @Override
    public void onTick(long millisUntilFinished) {
        if (CodeCountdownController.checkViewGone(owner)) {
            return;
        }
        ((CodeView) CodeCountdownController.getViewRef(owner).get())
                .onResendCountdown((int) (millisUntilFinished / 1000));
    }
}
