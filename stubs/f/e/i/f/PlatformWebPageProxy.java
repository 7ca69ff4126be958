/*
 * Stand-in for f.e.i.f.PlatformWebPageProxy, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package f.e.i.f;
public interface PlatformWebPageProxy {}
