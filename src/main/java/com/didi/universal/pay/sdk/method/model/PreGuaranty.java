/*
 * Serializable holder of public payment fields, registered through ComponentInfo under the name
 * preGuaranty; it has no behavior.
 */
package com.didi.universal.pay.sdk.method.model;

import pay.annotation.ComponentInfo;

import java.io.Serializable;

@ComponentInfo(name = "preGuaranty")
public class PreGuaranty implements Serializable {
    public String device_no;
    public int pay_channel;
    public String pay_token;
    public int sponsor_type;
    public String wxAppId;
}
