package com.didi.didipay.pay.model;

import java.io.Serializable;

/**
 * 代签协议参数: the agreement a password page offers to sign along ("1" in needOpenAgreement),
 * its texts and page, and whether it starts selected (agreementSelected 1).
 */
public class DDPSDKAgreementParams implements Serializable {

    public String needOpenAgreement;
    public String title;
    public String describe;
    public String agreementName;
    public String agreementInfoUrl;
    public int agreementSelected;
}
