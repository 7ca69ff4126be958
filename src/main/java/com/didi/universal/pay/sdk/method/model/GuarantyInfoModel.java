/*
 * GuarantyInfoModel: missing class of the project. Written from its callers (part pay): the members they use.
 */
package com.didi.universal.pay.sdk.method.model;
public interface GuarantyInfoModel {}
