package app.login.flow.view;

import app.login.flow.LoginPresenter;

public interface ConfirmView extends LoginPresenter {

    /**
     * Sends the set-cell request; trackResult sends the real-name result event, confirmed marks
     * the change as confirmed.
     */
    public void submitSetCell(boolean trackResult, boolean confirmed);
}
