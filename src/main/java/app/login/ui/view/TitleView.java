package app.login.ui.view;

import login.view.contract.PageView;

/**
 * Minimal page contract exposing only the entered email.
 */
public interface TitleView extends PageView {
    String getEmail();
}
