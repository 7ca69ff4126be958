/*
 * Stand-in for com.didi.universal.pay.sdk.model.WXBaseResp, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package com.didi.universal.pay.sdk.model;
public class WXBaseResp {}
