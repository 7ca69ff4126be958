/* Stand-in for the cashier SDK's Alipay class (outside code, written from its caller AliPayMethod):
 * the app is back from Alipay (the external intent broadcast the method listens for once it opened
 * Alipay): the receiver stops listening and the method tells its callback on the main thread. */
package lib.core.universal.pay.sdk.method.alipay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.universal.pay.sdk.method.alipay.AliPayMethod;

public class AliPaySignReceiver extends BroadcastReceiver {
    private final AliPayMethod method;

    public AliPaySignReceiver(AliPayMethod method) {
        this.method = method;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LocalBroadcastManager.getInstance(AliPayMethod.accessContext(method))
                .unregisterReceiver(AliPayMethod.accessAliSignBR(method));
        AliPayMethod.accessPostToMainThread(method);
    }
}
