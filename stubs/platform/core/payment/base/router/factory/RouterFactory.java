/*
 * Stand-in for platform.core.payment.base.router.factory.RouterFactory, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package platform.core.payment.base.router.factory;
public class RouterFactory {}
