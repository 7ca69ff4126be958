/*
 * Receives the local broadcast that VerifyManager registers for and turns the wrapped Intent's
 * data URI into a result for the manager's listener. An authCode query value is reported as
 * success, and a missing URI as a failure with null. The listener is read through VerifyManager's
 * static accessor on each call.
 */
package app.pay.verify.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ExternalIntentReceiver extends BroadcastReceiver {

    public final VerifyManager manager;

    public ExternalIntentReceiver(VerifyManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // 获取广播中传递的intent
        Intent data = intent.getParcelableExtra(VerifyManager.EXTRA_INTENT);
        // The broadcast must carry a non-null EXTRA_INTENT extra, since data is dereferenced here.
        Uri uri = data.getData();
        if (uri != null) {
            // authCode is null when the URI lacks that query parameter, and it is still reported
            // through onSuccess.
            String authCode = uri.getQueryParameter(VerifyManager.KEY_AUTH_CODE);
            if (VerifyManager.getListener(manager) != null) {
                VerifyManager.getListener(manager).onSuccess(authCode);
            }
            // Only the success path unregisters; after a failure the receiver stays registered.
            VerifyManager.unregister(manager, context);
        } else {
            if (VerifyManager.getListener(manager) != null) {
                VerifyManager.getListener(manager).onFailure(null);
            }
        }
    }
}
