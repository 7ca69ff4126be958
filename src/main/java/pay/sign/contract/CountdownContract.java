/*
 * Interfaces linking the sign countdown screen to its presenter: the listener starts timed status
 * polling, and the view shows loading and the final outcome.
 */
package pay.sign.contract;

import android.app.Activity;

/**
 * Countdown and polling contract for sign.
 */
public interface CountdownContract {
    interface CountdownView {
        void showSignSuccess(String msg);

        void showSignFailure(String msg);

        void showLoading();

        void hideLoading();

        Activity getActivity();
    }

    interface CountdownListener {
        void startCountdown(int durationSeconds, int intervalSeconds);
    }
}
