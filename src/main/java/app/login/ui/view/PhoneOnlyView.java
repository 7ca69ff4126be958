/*
 * Page contract that gives presenters one read: the phone text.
 */
package app.login.ui.view;

import login.view.contract.PageView;

public interface PhoneOnlyView extends PageView {
    String getPhone();
}
