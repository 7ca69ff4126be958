/*
 * Offers one-key phone login as a ThirdPartyChannel with its own label and icon. start asks the
 * helper for the device's phone number only when the helper's channel exists and reports itself
 * available, and hands the results to OneKeyPhoneCallback. Otherwise it goes straight to the
 * phone-input screen with next disabled, the same state that callback's failure path reaches. The
 * activity and token callback passed to start are not used.
 */
package app.login.onekey;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.login.flow.LoginFlowPresenter;
import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.utils.LoginState;
import app.thirdparty.LoginTokenCallback;
import app.thirdparty.ThirdPartyChannel;
import app.thirdparty.onekey.BaseLoginHelper;
import login.view.contract.PageView;
import app.login.base.fragment.LoginScreenSwitcher;

public class OneKeyPhoneLogin extends ThirdPartyChannel {
    public static final String TAG = "OneKeyPhoneLogin";
    public PageView loginCallback;

    public LoginFlowPresenter pageConfig;
    public BaseLoginHelper oneKeyService;
    public Context context;

    public OneKeyPhoneLogin(Context context, LoginFlowPresenter config, PageView callback, BaseLoginHelper helper) {
        super("");
        this.context = context;
        this.loginCallback = callback;
        this.oneKeyService = helper;
        this.pageConfig = config;
        iconResId = R.drawable.login_unify_icon_one_key_phone;
    }

    @Override
    public void start(Activity activity, LoginTokenCallback callback) {
        // A null helper, a helper with no channel, or an unavailable channel all take the fallback
        // branch.
        ThirdPartyChannel service = this.oneKeyService != null ? this.oneKeyService.getChannel() : null;
        if (service != null && service.isAvailable()) {
            oneKeyService.requestPhone(new OneKeyPhoneCallback(this));
        } else {
            LoginScreenSwitcher.showFragment(this.loginCallback.getLoginStateValue(), LoginState.STATE_INPUT_PHONE, this.loginCallback);
            PageView presenter = this.loginCallback;
            presenter.setNextEnabled(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public String getLabel() {
        return this.context.getString(R.string.login_unify_third_phone);
    }

    @Override
    public String getAccountName() {
        return TAG;
    }
}
