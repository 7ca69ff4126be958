/*
 * Stand-in for com.didi.universal.pay.biz.hybird.UniversalEnterprisePayIntent, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package com.didi.universal.pay.biz.hybird;
public class UniversalEnterprisePayIntent {}
