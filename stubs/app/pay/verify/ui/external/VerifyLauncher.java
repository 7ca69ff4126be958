/* Part of the sign SDK (outside code, written from its caller VerifyManager): hands an external
 * verify to the app of its channel, as a view intent of "<channel>://verify?product_id=<id>"; the
 * app answers later through the manager's broadcast. No app of the channel: the listener hears
 * the failure at once. */
package app.pay.verify.ui.external;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import app.pay.open.verify.callback.VerifyResultListener;

public final class VerifyLauncher {

    private VerifyLauncher() {
    }

    public static void launch(Activity activity, String channel, int productId, VerifyResultListener listener) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(channel + "://verify?product_id=" + productId)));
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onFailure("没有可打开" + channel + "的应用");
            }
        }
    }
}
