/*
 * Part of the wallet SDK (com.didi.didipay.pay.model.pay, outside code; written from its callers):
 * the wallet's pages; getType is the page's scene number, as a page's params name it ("scene").
 */
package com.didi.didipay.pay.model.pay;

public enum PageType {
    UNKNOW(0),
    BINDCARD(1),
    SIGNCARD(2),
    MANAGECARD(3),
    PAYORDERSETTING(4),
    WALLETBALANCE(5),
    QUICKPAY(6);

    private final int type;

    PageType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
