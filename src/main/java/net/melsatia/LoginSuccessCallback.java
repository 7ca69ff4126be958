/*
 * Extends the base callback for replies that carry login results and intercepts three server error
 * numbers before the normal handling runs. onSuccess repeats the base null check, then lets
 * handleLoginError consume the reply. Only when handleLoginError returns false does the base
 * onSuccess run, which hides loading again and calls handleResponse. loginListener is set only by
 * the three-argument constructor, and only when its listener is non-null; it moves the login flow
 * to the multi-identity state.
 */
package net.melsatia;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.utils.LoginState;

import app.login.flow.LoginPresenter;
import login.view.contract.PageView;
import app.login.store.LoginStore;
import app.login.state.EventTracker;

/**
 * 登录成功类网络请求回调基类
 */
public abstract class LoginSuccessCallback<T extends BaseLoginSuccessResponse> extends BaseCallback<T> {
    public LoginPresenter loginListener;

    public LoginSuccessCallback(@NonNull PageView page) {
        super(page);
    }

    public LoginSuccessCallback(PageView page, boolean showLoading) {
        super(page, showLoading);
    }

    public LoginSuccessCallback(PageView page, LoginPresenter listener, boolean showLoading) {
        super(page, showLoading);
        // A null listener leaves the field null, so case 41071 then saves the uid but changes no
        // state.
        if (listener != null) {
            this.loginListener = listener;
        }
    }

    @Override
    public void onSuccess(T response) {
        if (showLoading) {
            page.hideLoading();
        }
        if (response == null) {
            page.setTitleResId(R.string.login_unify_net_error);
            return;
        }
        // 处理通用error code中是需要调整的场景
        if (handleLoginError(response)) {
            return;
        }
        // The base method repeats the hideLoading and null checks before calling handleResponse.
        super.onSuccess(response);
    }


    /**
     * @return true if error is handled else return false
     */
    public boolean handleLoginError(BaseLoginSuccessResponse response) {
        boolean isHandled = false;
        // Any other errno, including success, leaves isHandled false, so normal handling
        // continues.
        switch (response.errno) {
            case 41071:
                if (page != null) {
                    page.hideLoading();
                }
                // 存储临时信息
                LoginStore.getInstance().saveUid(response.uid);
                // 请求切换身份
                if (loginListener != null) {
                    loginListener.changeState(LoginState.STATE_MULTI_IDENTITY);
                }
                // This case is marked handled even without a listener, so the base error display
                // is skipped.
                isHandled = true;
                break;
            case 41072:
                if (page != null) {
                    page.hideLoading();
                    // Server-supplied text wins; the timeout string is used only when it is empty.
                    String errMsg = !TextUtils.isEmpty(response.error) ? response.error
                            : context.getString(R.string.login_unify_request_timeout);
                    page.showError(errMsg);
                    EventTracker.track("pub_pas_login_authentication_overtime_sw");
                    // After the error is shown and the event is tracked, the page navigates back.
                    page.goBack();
                }
                isHandled = true;
                break;
            case 41075:
                if (page != null) {
                    page.hideLoading();
                    // Same rule as above, with the update-app string as the fallback; the page
                    // stays where it is.
                    String errMsg = !TextUtils.isEmpty(response.error) ? response.error
                            : context.getString(R.string.login_unify_login_update_app_toast);
                    page.showError(errMsg);
                    EventTracker.track("pub_pas_login_version_upgrade_sw");
                }
                isHandled = true;
                break;
        }
        return isHandled;
    }
}
