/*
 * Page contract that gives presenters one read: the email text.
 */
package app.login.ui.view;

import login.view.contract.PageView;

public interface EmailView extends PageView {
    String getEmail();
}
