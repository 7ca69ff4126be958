/*
 * Declares a final class with no members, so it holds no code.
 */
package app.cashier;

public final class CashierUtils {
}
