/*
 * Page that returns name, account id and region code and shows loading text.
 */
package app.login.ui.view;

import login.view.contract.PageView;

public interface ProfileView extends PageView {
    String getName();

    String getAccountId();

    String getRegionCode();

    void showLoading(String text);
}
