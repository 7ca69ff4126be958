/* Part of the pay SDK's third-party layer (outside code, written from its caller AlipayPayImpl):
 * whether an app is installed, asked of the package manager through the app's own
 * app.util4.MiscUtils.isAppInstalled. */
package app.payment.paymethod.thirdparty.util;

import android.content.Context;

import app.util4.MiscUtils;

public final class AppInstallChecker {
    private AppInstallChecker() {
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        return MiscUtils.isAppInstalled(context, packageName);
    }
}
