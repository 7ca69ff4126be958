package com.didi.didipay.pay.model;

import java.io.Serializable;

/**
 * The discount offered with signing an agreement (from the pay info answer's extra info): the
 * campaign it belongs to and how it is shown.
 */
public class AgreementDiscountInfo implements Serializable {

    public String activity_id;
    public String display_type;
}
