/*
 * Stand-in for f.e.j.d.CashierPayService, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package f.e.j.d;
public interface CashierPayService {}
