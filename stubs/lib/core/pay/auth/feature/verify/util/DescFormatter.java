/*
 * Stand-in for lib.core.pay.auth.feature.verify.util.DescFormatter, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package lib.core.pay.auth.feature.verify.util;
public class DescFormatter {}
