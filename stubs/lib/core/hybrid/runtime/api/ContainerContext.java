/*
 * Stand-in for lib.core.hybrid.runtime.api.ContainerContext, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package lib.core.hybrid.runtime.api;
public class ContainerContext {}
