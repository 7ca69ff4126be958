/*
 * Stand-in for com.didi.universal.pay.sdk.method.proto.UnifiedCashierMessage, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package com.didi.universal.pay.sdk.method.proto;
public class UnifiedCashierMessage {}
