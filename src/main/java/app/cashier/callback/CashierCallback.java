/*
 * Declares an interface with no methods, so implementing it adds no behavior.
 */
package app.cashier.callback;

public interface CashierCallback {
}
