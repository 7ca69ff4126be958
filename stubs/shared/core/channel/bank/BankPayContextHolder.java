/*
 * Stand-in for the cashier SDK's bank-channel holder (outside code that no registry serves): the
 * bank pay channel leaves the screen that started a bank payment here, so that the screen the
 * bank app returns to (SchemeActivity) can bring it back. Held weakly, so a closed screen goes.
 */
package shared.core.channel.bank;

import android.content.Context;

import java.lang.ref.WeakReference;

public class BankPayContextHolder {

    private static WeakReference<Context> sContext;

    public static void setContext(Context context) {
        sContext = context == null ? null : new WeakReference<>(context);
    }

    public static Context getContext() {
        return sContext == null ? null : sContext.get();
    }
}
