/*
 * Handles the bind reply that ThirdPartyPresenter.bindThirdParty sends by POST. Both
 * handleResponse and onSuccess reload the auth list when errno is 0. onSuccess also hides loading
 * first and shows the net-error title for a null response. For a non-zero errno it shows the
 * server error, or the net-error text when that error is empty.
 */
package account.security;

import android.text.TextUtils;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;

import login.view.contract.PageView;
import net.melsatia.BaseCallback;

public class ThirdPartyBindCallback extends BaseCallback<BaseResponse> {
    public final ThirdPartyPresenter presenter;

    public ThirdPartyBindCallback(ThirdPartyPresenter presenter, PageView pageView) {
        super(pageView);
        this.presenter = presenter;
    }

    /**
     * errno 0 reloads the auth list through loadAuthList; other codes return false.
     */
    @Override
    public boolean handleResponse(BaseResponse baseResponse) {
        switch (baseResponse.errno) {
            case 0:
                presenter.loadAuthList();
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        ThirdPartyPresenter.getNetView(presenter).hideLoading();
        // The null check comes before errno is read, so a null response shows a title instead of
        // failing.
        if (baseResponse == null) {
            ThirdPartyPresenter.getToastView(presenter).setTitleResId(R.string.login_unify_net_error);
        } else {
            if (baseResponse.errno != 0) {
                ThirdPartyPresenter.getDialogView(presenter).showError(!TextUtils.isEmpty(baseResponse.error)
                        ? baseResponse.error : context.getResources().getString(R.string.login_unify_net_error));
            } else {
                presenter.loadAuthList();
            }
        }
    }
}
