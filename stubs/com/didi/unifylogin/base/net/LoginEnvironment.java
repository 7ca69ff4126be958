/*
 * Stand-in for the sign-in SDK's server environments (the SDK itself can't be had).
 */
package com.didi.unifylogin.base.net;

public enum LoginEnvironment {
    DEBUG,
    PRE_RELEASE,
    RELEASE
}
