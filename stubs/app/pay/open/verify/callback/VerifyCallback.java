/*
 * Stand-in for app.pay.open.verify.callback.VerifyCallback, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package app.pay.open.verify.callback;
public interface VerifyCallback {}
