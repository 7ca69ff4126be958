/*
 * Stand-in for common.business.pay.base.service.PayService, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package common.business.pay.base.service;
public interface PayService {}
