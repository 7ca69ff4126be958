/*
 * PayPalSignWebActivity: missing class of the project. Written from its callers (part pay): the members they use.
 */
package com.didi.payment.paymethod.sign.channel.paypal.activity;
public class PayPalSignWebActivity {}
