/*
 * Stand-in for lib.core.hybrid.bridge.JsInterface, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package lib.core.hybrid.bridge;
public class JsInterface {}
