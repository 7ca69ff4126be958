/*
 * Extends the universal passenger pay manager contract with a single startPay entry point.
 */
package app.pay.cashier;

import com.didi.universal.pay.onecar.manager.IUniversalPayPsngerManager;

public interface PsngerPayManager extends IUniversalPayPsngerManager {
    void startPay();
}
