package app.login.flow.view;

import app.thirdparty.ThirdPartyChannel;
import app.login.flow.LoginPresenter;

public interface UnbindView extends LoginPresenter {

    /**
     * Asks before unbinding a bound channel; bindChannel binds an unbound one, and loadAuthList
     * loads the list of channels.
     */
    public void showUnbind(ThirdPartyChannel channel);

    public void bindChannel(ThirdPartyChannel channel);

    public void loadAuthList();
}
