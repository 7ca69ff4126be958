/* Stand-in for the hybrid SDK's global handler type that the hybrid init registers (outside code:
 * nothing in the code shows what the SDK asks of it, so it has no members). */
package app.hybrid.init;

public class HybridGlobalHandler {
}
