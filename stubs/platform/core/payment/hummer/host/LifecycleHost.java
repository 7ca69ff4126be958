/*
 * Stand-in for platform.core.payment.hummer.host.LifecycleHost, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package platform.core.payment.hummer.host;
public interface LifecycleHost {}
