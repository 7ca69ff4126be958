/*
 * Stand-in for base.lib.pay.third.helper.WXPayCallback, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package base.lib.pay.third.helper;
public interface WXPayCallback {}
