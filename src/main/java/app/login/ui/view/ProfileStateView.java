/*
 * Empty interface adding nothing to ActionPageView; implementers only carry the type.
 */
package app.login.ui.view;

import login.view.contract.ActionPageView;

public interface ProfileStateView extends ActionPageView {
}
