package app.login.ui.view;

import login.view.contract.ActionPageView;

/**
 * A page opened for a server action; it adds no methods beyond ActionPageView.
 */
public interface PlainActionView extends ActionPageView {
}
