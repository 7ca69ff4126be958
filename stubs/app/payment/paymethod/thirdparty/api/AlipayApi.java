/* Part of the pay SDK's third-party layer (outside code, written from its callers): Alipay as a
 * sign channel: whether its app is installed (by the package manager) and opening its sign page
 * (the server's address, handed to the app that takes it). */
package app.payment.paymethod.thirdparty.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class AlipayApi {

    static final String PACKAGE = "com.eg.android.AlipayGphone";

    private final Context context;

    public AlipayApi(Context context) {
        this.context = context;
    }

    public boolean isAppInstalled() {
        try {
            context.getPackageManager().getPackageInfo(PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void openSignUrl(Context from, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(PACKAGE);
        if (!(from instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }
}
