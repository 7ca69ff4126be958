/*
 * Receives the result of the password setup started by PasswordButtonListener. Success starts
 * password verification on that listener's fragment and ignores the returned param; cancellation
 * shows an error toast.
 */
package hebe.pay.listener;

import androidx.appcompat.app.AppCompatActivity;

import com.didi.sdk.util.ToastHelper;
import com.garmetro.finance.hebe.R;
import com.garmetro.finance.hebe.fragment.HebePayInfoFragment;

import app.util7.HebeNavigator;

public class PasswordSetCallback implements HebeNavigator.SetPwdCallback {
    public final PasswordButtonListener host;

    public PasswordSetCallback(PasswordButtonListener host) {
        this.host = host;
    }

    @Override
    public void onSetPwdSuccess(final String param) {
        HebePayInfoFragment.requestVerifyPassword(host.fragment);
    }

    @Override
    public void onSetPwdCancelled() {
        final AppCompatActivity activity = host.fragment.activity;
        ToastHelper.j(activity, activity.getResources().getString(R.string.hebe_set_pwd_error));
    }
}
