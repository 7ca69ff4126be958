/*
 * Stand-in for the sign-in SDK's answer of one call (the SDK itself can't be had): the fields the
 * app reads, filled from the server's JSON.
 */
package com.didi.unifylogin.base.net.pojo.response;

public class AuthListResponse extends BaseResponse {
    public java.util.List<Auth> data;

    public static class Auth implements java.io.Serializable {
        public String channel;
        public String name;
        public int status;

        public String getChannel() {
            return channel;
        }

        /** 1: the channel's account is bound to this one. */
        public int getStatus() {
            return status;
        }
    }
}
