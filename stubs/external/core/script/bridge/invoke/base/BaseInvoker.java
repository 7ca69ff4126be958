/*
 * Stand-in for external.core.script.bridge.invoke.base.BaseInvoker, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package external.core.script.bridge.invoke.base;
public class BaseInvoker {}
