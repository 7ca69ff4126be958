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
    public FaceDes faceDes;
    public Role backUpEntry;
    public java.util.List<Role> roles;

    /** Whether a backup way to sign in is one of this app's (password 2, face 4 and 8, none 16). */
    public static boolean isSupportedLoginType(int type) {
        return type == 2 || type == 4 || type == 8 || type == 16;
    }

    /** The text that offers face sign-in. */
    public static class FaceDes implements java.io.Serializable {
        public String text;
    }

    public static class Role implements java.io.Serializable {
        public int id;
        public String text;
        public String roleText;
        public int login_type;
    }
}
