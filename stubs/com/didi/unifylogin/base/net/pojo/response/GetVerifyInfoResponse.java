/*
 * Stand-in for the sign-in SDK's answer of one call (the SDK itself can't be had): the fields the
 * app reads, filled from the server's JSON.
 */
package com.didi.unifylogin.base.net.pojo.response;

public class GetVerifyInfoResponse extends BaseResponse {
    public int remain;
    public com.google.gson.JsonArray verifyComment;
    public String verify_session_id;
}
