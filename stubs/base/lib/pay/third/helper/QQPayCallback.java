/*
 * Stand-in for base.lib.pay.third.helper.QQPayCallback, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package base.lib.pay.third.helper;
public interface QQPayCallback {}
