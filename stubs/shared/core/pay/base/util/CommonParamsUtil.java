/*
 * Stand-in for shared.core.pay.base.util.CommonParamsUtil, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package shared.core.pay.base.util;
public class CommonParamsUtil {}
