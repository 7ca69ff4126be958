/*
 * Page contract that can hide the soft keyboard and answer isLawAccepted.
 */
package app.login.ui.view;

import login.view.contract.PageView;

public interface InputActionView extends PageView {
    void hideSoftKeyboard();

    boolean isLawAccepted();
}
