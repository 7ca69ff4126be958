/*
 * Result callback passed to saveContract by the user-info click listener. Success, error and
 * non-success responses are all ignored, and the stored listener is not read here.
 */
package hebe.pay.listener;

import com.garmetro.finance.hebe.net.response.HebeBaseResponse;

import app.normerix.pay2.ResultCallback;

public class AuthSubmitCallback implements ResultCallback<HebeBaseResponse> {
    public final UserInfoClickListener authListener;

    public AuthSubmitCallback(UserInfoClickListener authListener) {
        this.authListener = authListener;
    }

    @Override
    public void onSuccess(HebeBaseResponse response) {
    }

    @Override
    public void onError() {
    }

    @Override
    public void onResponse(HebeBaseResponse response) {
    }
}
