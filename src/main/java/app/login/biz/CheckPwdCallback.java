/*
 * Chooses the next password screen from the check-password reply: after hiding the loading view it
 * moves the activity to the old-password check or the set-password state, or back to the initial
 * state with an error or failure messenger.
 */
package app.login.biz;

import com.didi.unifylogin.base.net.pojo.response.CheckPwdResponse;
import com.didi.unifylogin.entrance.SetPwdActivity;
import com.didi.unifylogin.utils.LoginState;

import app.net.rpc.RpcService;

import java.io.IOException;

public class CheckPwdCallback implements RpcService.RpcCallback<CheckPwdResponse> {

    public final SetPwdActivity activity;

    public CheckPwdCallback(SetPwdActivity setPwdActivity) {
        activity = setPwdActivity;
    }

    @Override
    public void onSuccess(CheckPwdResponse response) {
        activity.hideLoading();
        LoginState state;
        // A null reply and any nonzero errno are handled alike: back to the initial state with the
        // error messenger.
        if (response == null || response.errno != 0) {
            activity.transform(null, activity.getInitState(), SetPwdActivity.getMessengerOnError(activity));
            return;
        }
        // Status 1 leads to the old-password check; every other status, 0 included, leads to
        // setting a new password.
        if (response.status == 1)
            state = LoginState.STATE_VERIFY_OLD_PWD;
        else
            state = LoginState.STATE_SET_PWD;
        activity.transform(null, state, SetPwdActivity.getMessenger(activity));
    }

    @Override
    public void onFailure(IOException e) {
        activity.hideLoading();
        activity.transform(null, activity.getInitState(), SetPwdActivity.getMessengerOnFailure(activity));
    }
}
