/*
 * Stand-in for common.core.resource.util.ResourceUtils, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package common.core.resource.util;
public class ResourceUtils {}
