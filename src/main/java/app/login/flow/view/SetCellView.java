package app.login.flow.view;

import app.login.flow.LoginPresenter;

public interface SetCellView extends LoginPresenter {

    /**
     * Called once the new cell has been saved.
     */
    public void onCellSaved();
}
