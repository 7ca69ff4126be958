/*
 * Stand-in for lib.shared.pay.method.sign.channel.SignChannel, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package lib.shared.pay.method.sign.channel;
public interface SignChannel {}
