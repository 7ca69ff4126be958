package app.login.flow.view;

import app.login.flow.LoginPresenter;

public interface HintView extends LoginPresenter {
    /**
     * Takes no arguments, so the hint text comes from the implementation.
     */
    public void showHint();
}
