/*
 * Part of the wallet SDK's page params (written from its callers): the kind of wallet page, by
 * the number the pages name it with.
 */
package com.didi.didipay.pay.model.pay;

public enum PageType {
    UNKNOW(0);

    private final int type;

    PageType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
