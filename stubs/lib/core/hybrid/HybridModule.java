/*
 * Stand-in for lib.core.hybrid.HybridModule, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package lib.core.hybrid;
public class HybridModule {}
