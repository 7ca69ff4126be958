package app.login.ui.view;

import login.view.contract.PageView;

/**
 * Page that supplies a credential alongside the user name.
 */
public interface UserNameView extends PageView {
    /** The identity card number typed. */
    String getIdNumber();

    default String getCredential() {
        return getIdNumber();
    }

    String getUserName();
}
