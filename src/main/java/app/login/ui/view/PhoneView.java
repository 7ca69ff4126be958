/*
 * Page contract whose phone text a presenter can both set and read.
 */
package app.login.ui.view;

import login.view.contract.PageView;

public interface PhoneView extends PageView {
    void setPhone(String phone);

    String getPhone();
}
