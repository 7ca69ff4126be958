/* Stand-in for the cashier SDK's service contract under its short package name (outside code by
 * this product's maker; the name left as the code has it): the cashier screens registered as its
 * implementations by alias (@Service). */
package f.e.j.d;

public interface CashierPayService {
}
