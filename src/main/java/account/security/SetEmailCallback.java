/*
 * Handles the RPC reply to SetEmailPresenter.submitSetEmail. Errno 0 saves the returned email to
 * LoginStore and advances the flow. Errno 41029 also saves the email and hides loading, then shows
 * the promo config, or an error when there is no config. Other errnos hide loading and show the
 * server error. A transport failure hides loading and shows the net-error text.
 */
package account.security;

import android.text.TextUtils;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.net.pojo.response.SetEmailResponse;

import java.io.IOException;

import app.login.state.EventTracker;
import app.login.ui.view.PromoView;
import app.login.store.LoginStore;
import app.net.rpc.RpcService.RpcCallback;

public class SetEmailCallback implements RpcCallback<SetEmailResponse> {
    public final SetEmailPresenter presenter;

    public SetEmailCallback(SetEmailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(SetEmailResponse rpcResponse) {
        switch (rpcResponse.errno) {
            case 0:
                // Unlike the other branches, this one does not call hideLoading.
                LoginStore.getInstance().setEmail(rpcResponse.email);
                presenter.advance();
                break;

            case 41029:
                LoginStore.getInstance().setEmail(rpcResponse.email);
                SetEmailPresenter.getView(presenter).hideLoading();
                // Without a promo config, an empty server error falls back to the net-error
                // string, so an error message is still shown.
                if (rpcResponse.promoConfig != null) {
                    ((PromoView) SetEmailPresenter.getPromoView(presenter)).showPromo(rpcResponse.promoConfig);
                } else {
                    ((PromoView) SetEmailPresenter.getErrorView(presenter)).
                            showError(!TextUtils.isEmpty(rpcResponse.error) ? rpcResponse.error : SetEmailPresenter.getContext(presenter).getResources().getString(R.string.login_unify_net_error));
                }
                break;

            default:
                SetEmailPresenter.getNetView(presenter).hideLoading();
                // Errno 51002 additionally sends a tracking event. The error display that follows
                // is the same as for other errnos.
                if (rpcResponse.errno==51002){
                    new EventTracker("tone_p_x_email_reg").send();
                }
                ((PromoView) SetEmailPresenter.getToastView(presenter)).
                        showError(!TextUtils.isEmpty(rpcResponse.error) ? rpcResponse.error : SetEmailPresenter.getAppContext(presenter).getResources().getString(R.string.login_unify_net_error));
                break;
        }
    }

    @Override
    public void onFailure(IOException e) {
        SetEmailPresenter.getLoadingView(presenter).hideLoading();
        SetEmailPresenter.getEmailErrorView(presenter).showError(SetEmailPresenter.getContextView(presenter).getResources().getString(R.string.login_unify_net_error));
    }
}
