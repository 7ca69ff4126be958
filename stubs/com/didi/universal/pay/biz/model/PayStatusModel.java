/*
 * Part of the cashier SDK's stand-in (outside code that can't be had): an order's pay status as
 * the business manager reports it to its callback.
 */
package com.didi.universal.pay.biz.model;

public class PayStatusModel {
    public int payStatus;
    public String statusMsg;
}
