/*
 * Stand-in for the sign-in SDK's answer of one call (the SDK itself can't be had): the fields the
 * app reads, filled from the server's JSON.
 */
package com.didi.unifylogin.base.net.pojo.response;

public class ActionResponse extends BaseResponse {
    public java.util.List<Action> actions;

    public static class Action implements java.io.Serializable {
        public String name;
        public com.google.gson.JsonObject config;
    }
}
