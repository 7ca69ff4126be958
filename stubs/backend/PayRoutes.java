/*
 * Part of the backend stand-in (billing can't be had): the pay status queries of the cashiers.
 * Every order answers unpaid; only a test's own call to setPaid marks one paid, and clear forgets
 * that again. No run of the app reaches setPaid.
 */
package backend;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class PayRoutes {
    /** The POS cashier's answer for a paid order. */
    public static final int POS_PAID = 3;

    static final Set<String> PAID = new LinkedHashSet<>();

    private PayRoutes() {
    }

    /** For tests only: the order (trade id or order id) answers paid from now on. */
    public static synchronized void setPaid(String orderId) {
        PAID.add(orderId);
    }

    public static synchronized void clear() {
        PAID.clear();
    }

    static synchronized boolean paid(String orderId) {
        return orderId != null && PAID.contains(orderId);
    }

    static void register(Map<String, StandInServer.Handler> routes) {
        routes.put("/cashier/pos/queryPayResult", c -> StandInServer.ok("data",
                StandInServer.map("status", paid(c.param("out_trade_id")) ? POS_PAID : 0)));
    }
}
