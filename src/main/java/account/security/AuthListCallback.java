/*
 * Handles the auth-list reply requested by ThirdPartyPresenter.loadAuthList. On errno 0 it casts
 * the presenter's view to AuthListView and passes the response data to showAuthList. Any other
 * errno returns false without touching the view.
 */
package account.security;

import com.didi.unifylogin.base.net.pojo.response.AuthListResponse;

import app.login.ui.view.AuthListView;
import login.view.contract.PageView;
import net.melsatia.BaseCallback;

public class AuthListCallback extends BaseCallback<AuthListResponse> {
    public final ThirdPartyPresenter presenter;

    public AuthListCallback(ThirdPartyPresenter presenter, PageView pageView) {
        super(pageView);
        this.presenter = presenter;
    }

    @Override
    public boolean handleResponse(AuthListResponse authListResponse) {
        switch (authListResponse.errno) {
            case 0:
                ((AuthListView) ThirdPartyPresenter.getBindView(presenter)).showAuthList(authListResponse.data);
                return true;
            default:
                return false;
        }
    }
}
