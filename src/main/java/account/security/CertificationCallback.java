package account.security;

import com.didi.unifylogin.base.net.pojo.response.IdentityStatusResponse;

import login.view.contract.PageView;
import net.melsatia.BaseCallback;

/**
 * The real-name status asked after the real-name page: once the account is certified (status 1)
 * the flow goes on to its next step; otherwise the page stays and the server's message shows.
 */
public class CertificationCallback extends BaseCallback<IdentityStatusResponse> {
    public final CertificationPresenter presenter;

    public CertificationCallback(CertificationPresenter presenter, PageView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public boolean handleResponse(IdentityStatusResponse response) {
        if (response.errno == 0 && response.status == 1) {
            presenter.advance();
            return true;
        }
        return false;
    }
}
