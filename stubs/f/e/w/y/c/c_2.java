/*
 * Stand-in for f.e.w.y.c.c_2, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package f.e.w.y.c;
public class c_2 {}
