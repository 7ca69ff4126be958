package com.didi.didipay.pay.model;

import java.io.Serializable;

/**
 * A wallet server's answer in a national-cipher (SM) digital envelope: its signature, the
 * encrypted data key and the encrypted data.
 */
public class DidipaySMHttpModel implements Serializable {

    public String signature;
    public String encryptKey;
    public String encryptData;
}
