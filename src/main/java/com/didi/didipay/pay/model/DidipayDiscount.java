package com.didi.didipay.pay.model;

import java.io.Serializable;

/**
 * A coupon of the wallet's cashier, as a card's discount list and the coupon page hand it on; an
 * empty unique_id is no coupon.
 */
public class DidipayDiscount implements Serializable {

    public String unique_id;
}
