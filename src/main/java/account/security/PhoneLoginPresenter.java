/*
 * Presenter for the phone login page with a recommended third-party account. buildChannelList
 * refreshes the channels from OneKeyLoginManager, remembers the channel whose id matches the
 * messenger's channel id as selectedAccount and shows it as the recommendation. It then removes
 * the one-key and recommended channels from the list and appends a single OneKeyPhoneLogin entry.
 * onNextClick requires the law checkbox to be accepted and then logs in with selectedAccount.
 * buildChannelList must run first; otherwise selectedAccount is null and the click does nothing.
 */
package account.security;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;

import java.util.ArrayList;
import java.util.List;

import app.login.flow.LoginFlowPresenter;
import app.login.onekey.OneKeyManager;
import app.login.onekey.OneKeyPhoneLogin;
import app.core.login.presenter.contract.SocialLoginContract;
import app.login.state.EventTracker;
import app.login.state.LoginLogger;
import app.login.ui.view.RecommendThirdView;
import app.thirdparty.OneKeyLoginManager;
import app.thirdparty.ThirdPartyChannel;

/**
 * 使用手机号登录的presenter
 */
public class PhoneLoginPresenter extends LoginFlowPresenter<RecommendThirdView> implements SocialLoginContract {
    /**
     * Set in buildChannelList. It is null until a channel's id matches the messenger's channel id.
     */
    public ThirdPartyChannel selectedAccount;

    public PhoneLoginPresenter(@NonNull RecommendThirdView view, @NonNull Context context) {
        super(view, context);
    }

    public void loginWithSelectedAccount() {
        if (selectedAccount != null) {
            loginWithAccount(selectedAccount, true);
        }
    }


    /**
     * 使用指定账号登录
     */
    public void loginWithAccount(ThirdPartyChannel channel, boolean isBottomButton) {
        if (channel == null) {
            return;
        }

        if (channel.isAvailable()) {
            // A tap in the list clears the footer text, while the bottom button clears focus
            // instead.
            if (!isBottomButton) {
                view.setFooterText(null);
            } else {
                view.clearFocus();
            }
            if (channel.isOneKey()) {
                OneKeyManager.requestOneKeyPhone(view, context);
            } else {
                startThirdLogin(channel, isBottomButton);
            }
        } else {
            // An unavailable one-key channel also sends a failure event with error_type getphone.
            // Other channels only show the error.
            if (channel.isOneKey()) {
                view.showError(context.getResources().getString(R.string.login_unify_onekey_get_token_error));
                new EventTracker("tone_p_x_onekeylogin_fail").addParam("error_type", "getphone").send();
            } else {
                view.showError(context.getResources().getString(R.string.login_unify_third_party_get_token_error));
            }
        }
        // The click event is sent for every non-null channel, whether it is available or not.
        new EventTracker("tone_p_x_login_social_ck", channel).send();
    }

    @Override
    public void onNextClick() {
        // 校验协议是否选中
        if (!view.isLawAccepted()) {
            // 未选中协议，提示用户
            view.hideSoftKeyboard();
            LoginLogger.log("LoginPhonePresenter lawCheckbox is not selected");
            new EventTracker("").send();
            return;
        }

        // 协议已选中，使用推荐账号登录
        loginWithSelectedAccount();
    }

    @Override
    public List<ThirdPartyChannel> buildChannelList() {
        OneKeyLoginManager.refresh();

        List<ThirdPartyChannel> result = new ArrayList<>();
        List<ThirdPartyChannel> channels = OneKeyLoginManager.getChannels();
        if (channels != null) {
            result.addAll(channels);
        }

        ThirdPartyChannel onekey = null;
        // If several channels are one-key, only the last one is kept and removed below, and the
        // others stay in the list. Each channel id must be non-null here, or the equals call
        // throws.
        for (ThirdPartyChannel channel : result) {
            if (channel.isOneKey()) {
                onekey = channel;
            }
            // 记录推荐的第三方账号
            if (channel.getId().equals(messenger.getThirdPartyChannelId())) {
                selectedAccount = channel;
                view.setRecommendText(context.getString(R.string.login_unify_recommend_third_btn, channel.getName()));
                view.setRecommendChannel(channel.getId());

            }
        }
        // The removals happen after the loop because removing inside the for-each would throw
        // ConcurrentModificationException.
        if (onekey != null) {
            result.remove(onekey);
        }
        if (selectedAccount != null) {
            result.remove(selectedAccount);
        }
        // The OneKeyPhoneLogin entry always ends up last.
        result.add(new OneKeyPhoneLogin(context, this, view, OneKeyLoginManager.getExtraChannels()));

        return result;
    }
}
