/*
 * Stand-in for platform.core.payment.base.lifecycle.UriHandler, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package platform.core.payment.base.lifecycle;
public interface UriHandler {}
