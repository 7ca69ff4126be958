/*
 * Stand-in for app.pay.common.base.util.CommonParamsUtil, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package app.pay.common.base.util;
public class CommonParamsUtil {}
