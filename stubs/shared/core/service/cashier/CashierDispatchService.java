/*
 * Stand-in for shared.core.service.cashier.CashierDispatchService, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package shared.core.service.cashier;
public interface CashierDispatchService {}
