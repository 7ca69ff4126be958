package com.didi.payment.auth.api.verify.bean;

import java.io.Serializable;

/**
 * 渠道识别结果: idnetityExist 1 when the channel's account was recognised. errNo 0 is success,
 * 101 an expired token.
 */
public class IdentityBean implements Serializable {

    public int errNo;
    public String errMsg;
    public int idnetityExist;
}
