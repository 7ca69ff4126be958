/*
 * Stand-in for lib.common.router.callback.RouteException, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package lib.common.router.callback;
public class RouteException {}
