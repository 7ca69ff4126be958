package app.login.ui.view;

import login.view.contract.PageView;

/**
 * Marker interface; it adds no methods beyond PageView.
 */
public interface PlainActionView extends PageView {
}
