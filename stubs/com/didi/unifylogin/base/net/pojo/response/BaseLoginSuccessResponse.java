/*
 * Stand-in for the sign-in SDK's signed-in answer (the SDK itself can't be had): the ticket and
 * the account that signed in.
 */
package com.didi.unifylogin.base.net.pojo.response;

public class BaseLoginSuccessResponse extends BaseResponse {
    public String ticket;
    public long uid;
    public String cell;
    public String email;
    public String credential;
    public int countryId;
    public int role;
    public int usertype;
    public String signupText;
    public boolean mini_bind;
    public String authInfo;

    /** The answer is itself the sign-in info that the store keeps. */
    public BaseLoginSuccessResponse getLoginInfo() {
        return this;
    }

    public String getAuthInfo() {
        return authInfo;
    }
}
