/* Stand-in for the cashier SDK's Alipay class (outside code, written from its caller
 * AliPayHZGMethod): the app is back from Alipay (the external intent broadcast the method listens
 * for once it opened Alipay): the receiver stops listening and the method tells its callback on the
 * main thread. */
package lib.core.universal.pay.sdk.method.alipay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.universal.pay.sdk.method.alipay.AliPayHZGMethod;

public class AliPayHZGSignReceiver extends BroadcastReceiver {
    private final AliPayHZGMethod method;

    public AliPayHZGSignReceiver(AliPayHZGMethod method) {
        this.method = method;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LocalBroadcastManager.getInstance(AliPayHZGMethod.accessContext(method))
                .unregisterReceiver(AliPayHZGMethod.accessAliSignBR(method));
        AliPayHZGMethod.accessPostToMainThread(method);
    }
}
