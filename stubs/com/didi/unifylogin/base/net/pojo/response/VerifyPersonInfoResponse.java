/*
 * Stand-in for the sign-in SDK's answer of one call (the SDK itself can't be had): the fields the
 * app reads, filled from the server's JSON.
 */
package com.didi.unifylogin.base.net.pojo.response;

/** A passed check signs in the account it picked (the fields of a sign-in answer); remain is the tries left. */
public class VerifyPersonInfoResponse extends BaseLoginSuccessResponse {
    public int remain;
}
