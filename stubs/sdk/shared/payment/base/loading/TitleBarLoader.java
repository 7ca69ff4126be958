/*
 * Part of the pay SDK (outside code, written from its callers): the loading spinner below a
 * page's title bar, on the SDK's loading overlay (app.core.payment.base.widget.LoadingHelper);
 * with params that enable a background, the overlay takes their colour.
 */
package sdk.shared.payment.base.loading;

import android.app.Activity;

import app.core.payment.base.widget.LoadingHelper;
import sdk.shared.loading.params.LoadingParams;

public final class TitleBarLoader {

    private TitleBarLoader() {
    }

    public static void show(Activity activity, int titleBarId) {
        LoadingHelper.show(activity, titleBarId, true);
    }

    public static void show(Activity activity, int titleBarId, LoadingParams params) {
        LoadingHelper.show(activity, titleBarId, true);
        if (params != null && params.backgroundEnabled) {
            LoadingHelper.setBackgroundColor(params.backgroundColor);
        }
    }

    public static void hide() {
        LoadingHelper.dismiss();
    }
}
