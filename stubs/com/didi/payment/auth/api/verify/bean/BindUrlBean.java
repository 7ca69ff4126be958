/*
 * Stand-in for com.didi.payment.auth.api.verify.bean.BindUrlBean, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package com.didi.payment.auth.api.verify.bean;
public class BindUrlBean {}
