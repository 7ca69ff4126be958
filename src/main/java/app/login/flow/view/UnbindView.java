package app.login.flow.view;

import app.thirdparty.ThirdPartyChannel;
import app.login.flow.LoginPresenter;

public interface UnbindView extends LoginPresenter {

    /**
     * The same channel is passed back to onUnbindSuccess, while onUnbindFailed carries none.
     */
    public void showUnbind(ThirdPartyChannel channel);

    public void onUnbindSuccess(ThirdPartyChannel channel);

    public void onUnbindFailed();
}
