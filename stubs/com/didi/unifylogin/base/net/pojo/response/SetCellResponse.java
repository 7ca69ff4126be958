/*
 * Stand-in for the sign-in SDK's answer of one call (the SDK itself can't be had): the fields the
 * app reads, filled from the server's JSON.
 */
package com.didi.unifylogin.base.net.pojo.response;

public class SetCellResponse extends BaseResponse {
    public String accessToken;
    public String sessionId;
    public com.didi.unifylogin.base.net.pojo.entity.PromptPageData prompt;
    public String text;
}
