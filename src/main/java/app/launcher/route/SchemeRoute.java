/*
 * Handles every url that no other route claims by launching an activity inside this app's own
 * package and waiting for its result. A config switch chooses between a VIEW intent carrying the
 * url and an intent whose action is the url itself. Both go through ActivityLauncher.forActivity,
 * so the context must be an Activity.
 */
package app.launcher.route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import app.launcher.ActivityLauncher;
import app.pay.sdk.base.util.ConfigUtil;
import app.device.DeviceInfo;

import java.util.Map;

public class SchemeRoute implements RouteHandler {

    public String url;

    @Override
    public void open(@NonNull Context context, @NonNull String url, Map<String, Object> params, RouteCallback callback) {
        this.url = url;
        // Only the config value "1" takes the VIEW path. The default "0", or any other value, uses
        // the whole url as the intent action; for example, url "a.b.PAY" becomes action a.b.PAY.
        if ("1".equals(ConfigUtil.getParam("unipay_other_router", "enable", "0"))) {
            Intent i = new Intent();
            // Limiting the intent to this app's package stops it from resolving to activities of
            // other apps.
            i.setPackage(DeviceInfo.getPackageName(context));
            i.setAction(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            // The Activity overload attaches the framework RouterFragment even when the context is
            // a FragmentActivity.
            ActivityLauncher.forActivity((Activity) context).launch(i, new SchemeWebResultCallback(this, callback));
        } else {
            Intent i = new Intent();
            i.setPackage(DeviceInfo.getPackageName(context));
            i.setAction(url);
            ActivityLauncher.forActivity((Activity) context).launch(i, new SchemeNativeResultCallback(this, callback));
        }
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void destroy() {

    }
}
