/*
 * Stand-in for the sign-in SDK's response base (the SDK itself can't be had): errno 0 is success,
 * error the message of any other errno.
 */
package com.didi.unifylogin.base.net.pojo.response;

import java.io.Serializable;

public class BaseResponse implements Serializable {
    public int errno;
    public String error;
    public String requestid;
}
