/*
 * Receives the result of a third-party channel login started by ThirdPartyPresenter. On success it
 * forwards the returned code to the presenter's bind request with the action "bind". On failure it
 * hides loading, shows the token error, and logs the channel code with the exception. onResult
 * ignores its argument.
 */
package account.security;

import com.didi.one.unifylogin.login.R;

import app.login.state.LoginLogger;
import app.thirdparty.LoginTokenCallback;
import app.thirdparty.ThirdPartyChannel;
import app.thirdparty.ThirdPartyResult;

public class ThirdPartyTokenCallback implements LoginTokenCallback {
    public final ThirdPartyChannel channel;
    public final ThirdPartyPresenter presenter;

    public ThirdPartyTokenCallback(ThirdPartyPresenter presenter, ThirdPartyChannel channel) {
        this.presenter = presenter;
        this.channel = channel;
    }

    @Override
    public void onSuccess(String code, String state) {
        // The code becomes the access token of the bind request.
        ThirdPartyPresenter.requestBind(presenter, "bind", code, channel);
    }

    @Override
    public void onFailure(Exception e) {
        ThirdPartyPresenter.getUnbindView(presenter).hideLoading();
        ThirdPartyPresenter.getErrorView(presenter).showError(
                ThirdPartyPresenter.getContext(presenter).getResources().getString(R.string.login_unify_third_party_get_token_error)
        );
        LoginLogger.log(ThirdPartyPresenter.getLogTag(presenter) + " - "
                + channel.getChannelCode() + "获取第三方失败" + e.toString());
    }

    @Override
    public void onResult(ThirdPartyResult thirdPartyResult) {
        //do nothing,不进行三方结果回调
    }
}
