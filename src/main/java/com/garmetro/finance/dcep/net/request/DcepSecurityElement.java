/*
 * Holds the verification code value that DcepBizContent carries, with @Keep preventing shrinking.
 */
package com.garmetro.finance.dcep.net.request;

import androidx.annotation.Keep;

@Keep
public class DcepSecurityElement {
    /**
     * 安全码值
     */
    public String verifyCode;

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
