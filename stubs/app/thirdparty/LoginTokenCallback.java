/*
 * Stand-in for the third-party sign-in SDK's token callback (third-party sign-in can't be had).
 */
package app.thirdparty;

public interface LoginTokenCallback {
    void onSuccess(String token, String userToken);

    void onFailure(Exception e);

    void onResult(ThirdPartyResult result);
}
