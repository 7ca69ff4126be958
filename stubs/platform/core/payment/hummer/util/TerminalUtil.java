/* Stand-in for the pay platform's terminal table (outside code by this product's maker; the table
 * can't be had): an app is its own terminal, its id the app's id; no product line is known as net-car. */
package platform.core.payment.hummer.util;

public final class TerminalUtil {

    private TerminalUtil() {
    }

    public static String getTerminalId(String appId) {
        return appId;
    }

    /** The net-car product lines of the table; the table is not had, so there are none. */
    public static boolean isNetCarProduct(int productLine) {
        return NET_CAR_PRODUCTS.contains(productLine);
    }

    private static final java.util.Set<Integer> NET_CAR_PRODUCTS = java.util.Collections.emptySet();
}
