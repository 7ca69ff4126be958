package com.didi.payment.auth.api.verify.bean;

import java.io.Serializable;

/**
 * 渠道绑定地址: the page the channel's app opens to bind. errNo 0 is success, 101 an expired
 * token.
 */
public class BindUrlBean implements Serializable {

    public int errNo;
    public String errMsg;
    public String bindUrl;
}
