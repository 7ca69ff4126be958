/*
 * Stand-in for the carrier one-key SDK's helper (carrier sign-in can't be had): it has no number,
 * and a request for one answers "not available".
 */
package app.thirdparty.onekey;

import com.didi.thirdpartylogin.base.onekey.OneKeyPhoneModel;

import com.didi.thirdpartylogin.base.OneKey;

import com.didi.thirdpartylogin.base.onekey.OneKeyLoginViewBase;

import app.login.store.LoginStore;
import app.thirdparty.ThirdPartyChannel;
import app.thirdparty.base.onekey.OneKeyPhoneListener;

public abstract class BaseLoginHelper {
    private OneKeyLoginViewBase loginView;

    public abstract ThirdPartyChannel getChannel();

    /** The one-key sign-in screen's view, on the application's context: one while its screen lasts. */
    public OneKeyLoginViewBase getLoginView() {
        boolean gone = loginView != null && loginView.getActivity() != null
                && (loginView.getActivity().isFinishing() || loginView.getActivity().isDestroyed());
        if ((loginView == null || gone) && LoginStore.getContext() != null) {
            loginView = new OneKeyLoginViewBase(LoginStore.getContext());
        }
        return loginView;
    }

    /** What the sign-in hands on with the token: the channel it came through. */
    public String getExtraInfo() {
        return getChannel().getChannel();
    }

    public OneKey getOneKey() {
        return null;
    }

    public String getAccountName() {
        return null;
    }

    public OneKeyPhoneModel getPhoneModel() {
        return null;
    }

    public boolean isAutoToOneKey() {
        return false;
    }

    public boolean isGettingPhone() {
        return false;
    }

    public boolean isPreGetPhone() {
        return false;
    }

    public void clearPreGetPhone() {
    }

    public void setPhoneCallback(OneKeyPhoneCallback callback) {
    }

    public void removeCallback() {
    }

    public void requestPhone(OneKeyPhoneCallback callback) {
        callback.onPhoneError("本机号码一键登录暂不可用");
        callback.onPhoneFinished();
    }

    public void requestPhone(OneKeyPhoneListener listener) {
        listener.onFail("本机号码一键登录暂不可用");
        listener.onFinish();
    }

    public void removeCallback(OneKeyPhoneListener listener) {
    }
}
