package app.login.ui.view;

import login.view.contract.PageView;

/**
 * Countdown page; updateCountdown takes a status code and a time in milliseconds.
 */
public interface CountdownView extends PageView {
    void hideCountdown();

    void onCountdownFinished();

    void updateCountdown(int status, long millis);
}
