/*
 * Presenter for pages whose view is an ActionPageView. restoreState passes the state value the
 * view currently holds to handleState, which switches to the state that follows it.
 */
package app.login.flow;

import android.content.Context;

import androidx.annotation.NonNull;

import login.view.contract.ActionPageView;

public class BaseLoginPresenter<V extends ActionPageView> extends LoginFlowPresenter<V> implements LoginView {

    public BaseLoginPresenter(@NonNull V view, @NonNull Context context) {
        super(view, context);
    }

    @Override
    public void restoreState() {
        handleState(view.getLoginStateValue());
    }
}
