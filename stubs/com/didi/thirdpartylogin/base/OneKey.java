/*
 * Stand-in for the carrier one-key SDK's channel handle (carrier sign-in can't be had).
 */
package com.didi.thirdpartylogin.base;

public class OneKey {
    public String getName() {
        return "oneKey";
    }
}
