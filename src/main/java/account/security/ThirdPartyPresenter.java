/*
 * Drives linking of third-party accounts on an AuthListView page. loadAuthList fetches the bound
 * accounts using the stored ticket. bindChannel starts the channel's own login, and
 * ThirdPartyTokenCallback passes the returned code to bindThirdParty as the auth token; the bind
 * reply then reloads the list. showUnbind opens a two-button confirm dialog wired to
 * UnbindClickListener and SocialUnbindCancelListener. The static accessors let those callbacks
 * reach the private view, context, tag and bind method.
 */
package account.security;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.net.pojo.request.AuthParam;
import com.didi.unifylogin.base.net.pojo.request.GetAuthListParam;

import app.login.flow.LoginFlowPresenter;
import app.login.flow.view.UnbindView;
import app.login.state.EventTracker;
import app.login.state.LoginLogger;
import app.login.ui.view.AuthListView;
import app.thirdparty.ThirdPartyChannel;
import app.core.login.base.net.CaptchaVerifyRequester;
import app.login.store.LoginStore;
import login.view.contract.PageView;

public class ThirdPartyPresenter extends LoginFlowPresenter<AuthListView> implements UnbindView {

    public ThirdPartyPresenter(@NonNull AuthListView baseView, @NonNull Context context) {
        super(baseView, context);
    }

    /**
     * Every static PageView accessor here returns the same view field, so the callbacks' different
     * names all reach one AuthListView.
     */
    public static PageView getView(ThirdPartyPresenter presenter) {
        return presenter.view;
    }

    public static PageView getBindView(ThirdPartyPresenter presenter) {
        return presenter.view;
    }

    public static PageView getUnbindView(ThirdPartyPresenter presenter) {
        return presenter.view;
    }

    public static Context getContext(ThirdPartyPresenter presenter) {
        return presenter.context;
    }

    public static PageView getErrorView(ThirdPartyPresenter presenter) {
        return presenter.view;
    }

    public static String getLogTag(ThirdPartyPresenter presenter) {
        return presenter.tag;
    }

    public static PageView getNetView(ThirdPartyPresenter presenter) {
        return presenter.view;
    }

    public static PageView getToastView(ThirdPartyPresenter presenter) {
        return presenter.view;
    }

    public static PageView getDialogView(ThirdPartyPresenter presenter) {
        return presenter.view;
    }

    /**
     * Entry point for ThirdPartyTokenCallback, which passes "bind" as internalAuth and the login
     * code as accessToken.
     */
    public static void requestBind(ThirdPartyPresenter presenter, String internalAuth, String accessToken, ThirdPartyChannel channel) {
        presenter.bindThirdParty(internalAuth, accessToken, channel);
    }

    @Override
    public void loadAuthList() {
        view.setFooterText(null);
        GetAuthListParam param = new GetAuthListParam(context, getCommonParams())
                .setTicket(LoginStore.getInstance().getTicket());
        // AuthListCallback casts the view back to AuthListView. The cast holds because this
        // presenter's view is typed AuthListView.
        CaptchaVerifyRequester.from(context).send(param, new AuthListCallback(ThirdPartyPresenter.this, view));
    }

    @Override
    public void showUnbind(final ThirdPartyChannel channel) {
        view.showTwoButtonDialog(context.getString(R.string.login_unify_third_party_unBind_dialog_title),
                context.getString(R.string.login_unify_third_party_unBind_dialog_hide, channel.getDisplayName()),
                context.getString(R.string.login_unify_third_party_btn_go_unBind),
                context.getString(R.string.login_unify_third_party_cancel_btn),
                new UnbindClickListener(this, channel), new SocialUnbindCancelListener(this,channel));

        // The confirm-shown event is sent as soon as the dialog is requested, before any button is
        // picked.
        new EventTracker("tone_p_x_socialunlink_confirm_sw", channel).send();
    }

    @Override
    public void bindChannel(ThirdPartyChannel channel) {
        startThirdPartyLogin(channel);
    }

    private void startThirdPartyLogin(ThirdPartyChannel channel) {
        // A null channel does nothing: no log, no error and no login.
        if (channel != null) {
            LoginLogger.log(tag + " - startTPLoginAndBind() channel:" + channel.getChannelCode());
            // An unavailable channel shows the token error and returns before the footer is
            // cleared or login starts.
            if (!channel.isAvailable()) {
                view.showError(context.getResources().getString(R.string.login_unify_third_party_get_token_error));
                return;
            }
            view.setFooterText(null);
            channel.login(view.getBaseActivity(), new ThirdPartyTokenCallback(ThirdPartyPresenter.this, channel));
        }
    }

    /**
     * 绑定第三方账号
     *
     * @param internalAuth 操作类型
     * @param accessToken  token
     * @param channel      渠道
     */
    private void bindThirdParty(String internalAuth, String accessToken, ThirdPartyChannel channel) {
        // Sent by POST.
        AuthParam param = new AuthParam(context, getCommonParams())
                .setChannel(channel.getChannelCode()).setAuthToken(accessToken).setTicket(LoginStore.getInstance().getTicket()).setAction(internalAuth);
        // The channel must be non-null because its code is read when the param is built. Calls
        // that come through startThirdPartyLogin only get here after its null check.
        CaptchaVerifyRequester.from(context).sendPost(param, new ThirdPartyBindCallback(ThirdPartyPresenter.this, view));
    }
}
