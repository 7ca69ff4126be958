/*
 * Stand-in for lib.shared.pay.base.push.PushMessage, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package lib.shared.pay.base.push;
public interface PushMessage {}
