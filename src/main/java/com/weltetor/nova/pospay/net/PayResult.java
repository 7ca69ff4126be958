/*
 * Response of a payment status query: an error code, a message and a data object, whose status 3
 * PosPayActivity treats as paid.
 */
package com.weltetor.nova.pospay.net;

public class PayResult {

    public int errno;
    public String errmsg;
    public Data data;

    public static class Data {
        public int status;
    }

}
