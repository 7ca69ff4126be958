/* Stand-in for the pay Hummer SDK's script bundle loader (outside code by this product's maker; its
 * bundles are not had): registering a cashier bundle keeps nothing, since the app's cashier views
 * find their page by name (f.e.i0.PayView) instead. */
package lib.common.paybase.bundle;

import android.content.Context;

public final class JsBundleLoader {

    public static final int BUNDLE_TRAVEL = 1;
    public static final int BUNDLE_NET_CAR = 2;
    public static final int BUNDLE_GENERAL = 3;
    public static final int BUNDLE_PREPAY = 4;

    private JsBundleLoader() {
    }

    public static void init(Context context) {
    }

    public static void register(Context context, String bundleId, int type, String assetPath) {
    }
}
