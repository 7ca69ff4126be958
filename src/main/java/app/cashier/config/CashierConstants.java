/*
 * Gathers the cashier's shared string constants: two route paths and three activity keys. All are
 * public static final, so callers read them from the class itself, and the class has no methods.
 */
package app.cashier.config;

public class CashierConstants {

    /**
     * 分发路由path.
     */
    public static final String DISPATCH_PATH = "/cashier/universalpay/dispatch";

    /**
     * 预下单路由path.
     */
    public static final String PREPAY_PATH = "/cashier/universal/prepay";

    /**
     * 预下单Activity关键字.
     */
    public static final String PREPAY_ACTIVITY = "CASHIER_PREPAY_ACTIVITY";

    /**
     * 分发Activity关键字.
     */
    public static final String DISPATCH_ACTIVITY = "CASHIER_DISPATCH_ACTIVITY";

    /**
     * 支付Activity关键字.
     */
    public static final String PAYMENT_ACTIVITY = "CASHIER_PAYMENT_ACTIVITY";
}
