package app.login.ui.view;

import login.view.contract.PageView;

/**
 * Minimal page contract exposing only a title string.
 */
public interface TitleView extends PageView {
    String getTitle();
}
