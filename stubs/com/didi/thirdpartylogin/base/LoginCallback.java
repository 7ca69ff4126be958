/*
 * Stand-in for the third-party sign-in SDK's callback of one sign-in screen: the token (with the
 * extra info of the channel), a failure, or the user leaving.
 */
package com.didi.thirdpartylogin.base;

public interface LoginCallback {
    void onSuccess(String token, String extraInfo);

    void onFailure(Exception e);

    void onCancel();
}
