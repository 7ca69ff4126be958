/*
 * Page contract that shows the list of auth entries from an AuthListResponse.
 */
package app.login.ui.view;

import com.didi.unifylogin.base.net.pojo.response.AuthListResponse;

import java.util.List;

import login.view.contract.PageView;

public interface AuthListView extends PageView {
    void showAuthList(List<AuthListResponse.Auth> auths);
}
