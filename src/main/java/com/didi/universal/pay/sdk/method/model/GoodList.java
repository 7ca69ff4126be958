package com.didi.universal.pay.sdk.method.model;

import java.io.Serializable;

/**
 * A goods package offered with the order: whether it is chosen (1) and the page that tells more
 * about it. The cashier's goods listeners read these.
 */
public class GoodList implements Serializable {
    public int selected;
    public String goods_url;
}
