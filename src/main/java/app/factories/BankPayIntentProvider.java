/*
 * Factory that ServiceRegistry keeps for the third AbsPlatformWebPageProxy provider; each call()
 * returns a new BankPayIntent.
 */
package app.factories;

import com.didi.universal.pay.sdk.method.bankPay.BankPayIntent;

import java.util.concurrent.Callable;

public final class BankPayIntentProvider implements Callable<BankPayIntent> {
    @Override
    public BankPayIntent call() throws Exception {
        return new BankPayIntent();
    }
}
