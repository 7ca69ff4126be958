/*
 * Stand-in for the carrier one-key SDK's token answer listener: each answer is the JSON of a
 * TokenRet.
 */
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
