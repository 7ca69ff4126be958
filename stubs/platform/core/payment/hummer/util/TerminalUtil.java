/* Stand-in for the pay platform's terminal table (outside code by this product's maker; the table
 * can't be had): an app is its own terminal, its id the app's id. */
package platform.core.payment.hummer.util;

public final class TerminalUtil {

    private TerminalUtil() {
    }

    public static String getTerminalId(String appId) {
        return appId;
    }
}
