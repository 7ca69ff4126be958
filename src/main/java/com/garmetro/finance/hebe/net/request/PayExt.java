/*
 * Holder of three public string fields, marked @Keep so code shrinking leaves their names intact.
 */
package com.garmetro.finance.hebe.net.request;

import androidx.annotation.Keep;

@Keep
public class PayExt {
    public String applyChannel;
    public String omgId;
    public String bizSystemInfo;
}
