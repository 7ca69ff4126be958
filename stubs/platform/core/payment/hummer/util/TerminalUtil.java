/* Plain stand-in for the pay platform's terminal table (outside code by this product's maker; the
 * table can't be had): an app is its own terminal, its id the app's id; with no table of product
 * lines, none is known as net-car, so HummerPayActivity loads the "Unipay_NetCar_China" page
 * outside the test environment. */
package platform.core.payment.hummer.util;

public final class TerminalUtil {

    private TerminalUtil() {
    }

    public static String getTerminalId(String appId) {
        return appId;
    }

    /** Whether the product line is a net-car one: no product line of this app is a net-car one. */
    public static boolean isNetCarProduct(int productLine) {
        return false;
    }
}
