/*
 * Stand-in for app.valdavel.util.AmountFormatter, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package app.valdavel.util;
public class AmountFormatter {}
