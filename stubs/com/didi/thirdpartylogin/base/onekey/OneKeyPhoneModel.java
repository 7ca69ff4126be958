/*
 * Stand-in for the carrier one-key SDK's number model (carrier sign-in can't be had): the masked
 * number, the carrier and its terms.
 */
package com.didi.thirdpartylogin.base.onekey;

public class OneKeyPhoneModel {
    private final String phone;
    private final String vendor;
    private final String lawName;
    private final String lawUrl;

    public OneKeyPhoneModel(String phone, String vendor, String lawName, String lawUrl) {
        this.phone = phone;
        this.vendor = vendor;
        this.lawName = lawName;
        this.lawUrl = lawUrl;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoneNumber() {
        return phone;
    }

    public String getVendor() {
        return vendor;
    }

    public String getOperatorName() {
        return vendor;
    }

    public String getLawName() {
        return lawName;
    }

    public String getLawUrl() {
        return lawUrl;
    }
}
