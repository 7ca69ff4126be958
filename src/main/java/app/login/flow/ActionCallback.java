/*
 * Handles the reply to the login-action request sent from handleLoginSuccess. Only a non-null
 * reply with errno 0 moves the flow on. Any other reply, or a network failure, resets the view's
 * icon to -1 and leaves the state as it is.
 */
package app.login.flow;

import com.didi.unifylogin.base.net.pojo.response.ActionResponse;

import app.login.action.LoginUtils;
import app.net.rpc.RpcService;

import java.io.IOException;

public class ActionCallback implements RpcService.RpcCallback<ActionResponse> {

    public final LoginFlowPresenter<?> presenter;

    public ActionCallback(LoginFlowPresenter<?> presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ActionResponse response) {
        if (response == null || response.errno != 0) {
            presenter.view.setIconResId(-1);
            return;
        }
        // The actions are stored first, because advance() runs handleState(null), which then asks
        // LoginUtils for the next state.
        LoginUtils.setActions(response.actions);
        presenter.advance();
    }

    @Override
    public void onFailure(IOException e) {
        presenter.view.setIconResId(-1);
        e.printStackTrace();
    }
}
