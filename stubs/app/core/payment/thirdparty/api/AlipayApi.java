/* Part of the third-party pay SDK (outside code, written from its caller BindUrlCallback): the
 * Alipay client. Stand-in: Alipay is not installed on this device; a bind page would be handed to
 * it as a view intent of its address. */
package app.core.payment.thirdparty.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class AlipayApi {

    public boolean isInstalled() {
        return false;
    }

    public void openBindUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
