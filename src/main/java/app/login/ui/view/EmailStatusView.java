package app.login.ui.view;

import login.view.contract.PageView;

/**
 * Email settings page; showEmailStatus takes a status code and a time in milliseconds.
 */
public interface EmailStatusView extends PageView {
    void showErrorPanel();

    void showActivatedDialog();

    void showEmailStatus(int status, long millis);
}
