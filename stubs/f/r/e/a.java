/*
 * Stand-in for f.r.e.a, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package f.r.e;
public class a {}
