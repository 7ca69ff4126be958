/*
 * Stand-in for the sign-in SDK's answer of one call (the SDK itself can't be had): the fields the
 * app reads, filled from the server's JSON.
 */
package com.didi.unifylogin.base.net.pojo.response;

public class GateKeeperResponse extends BaseResponse {
    public int usertype;
    public String email;
    public String credential;
    public String signupText;
    public String faceDes;
    public String backUpEntry;
    public java.util.List<Role> roles;
    public java.util.List<Integer> loginTypes;

    /** Whether the account may sign in by the given way (a password, a code...). */
    public static boolean isSupportedLoginType(GateKeeperResponse response, int type) {
        return response != null && (response.loginTypes == null || response.loginTypes.contains(type));
    }

    public static class Role implements java.io.Serializable {
        public int id;
        public String text;
        public String roleText;
    }
}
