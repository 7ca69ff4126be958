package app.pay.cashier;

import com.didi.universal.pay.sdk.method.proto.UnifiedCashierMessage;
import com.didi.universal.pay.sdk.util.LogUtil;

/**
 * Runs on the main thread with a decoded cashier message for the page that registered the
 * listener. No screen of the program takes the message (the cashier screens poll the pay status),
 * so it is logged with that page.
 */
public class TencentPushRunnable implements Runnable {
    public final TencentPushListener listener;
    public final UnifiedCashierMessage data;

    public TencentPushRunnable(TencentPushListener listener, UnifiedCashierMessage data) {
        this.listener = listener;
        this.data = data;
    }

    @Override
    public void run() {
        LogUtil.fi(PaymentManager.TAG, "cashier push for page:" + PaymentManager.getPage(listener.manager) + " " + data);
    }
}
