/*
 * Stand-in for shared.core.router.callback.RouteException, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package shared.core.router.callback;
public class RouteException {}
