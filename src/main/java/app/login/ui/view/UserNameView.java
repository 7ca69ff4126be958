package app.login.ui.view;

import login.view.contract.PageView;

/**
 * Page that supplies a credential alongside the user name.
 */
public interface UserNameView extends PageView {
    String getCredential();

    /** The identity card number typed (CheckIdentityFragment overrides it; its presenter reads it). */
    String getIdNumber();

    String getUserName();
}
