/*
 * Handles http and https urls by opening them in the in-app web activity. The url is wrapped in a
 * WebModel and sent as the WEB_MODEL extra, and the page's result returns through
 * WebRouteResultCallback.
 */
package app.launcher.route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import app.launcher.ActivityLauncher;
import com.didi.payment.base.view.webview.PayFusionWebActivity;
import com.didi.payment.base.view.webview.WebModel;

import java.util.Map;

public class WebRoute implements RouteHandler {

    public String url;

    @Override
    public void open(@NonNull Context context, @NonNull String url, Map<String, Object> params, RouteCallback callback) {
        this.url = url;

        Intent intent = new Intent(context, PayFusionWebActivity.class);

        WebModel webModel = new WebModel();
        webModel.url = url;
        intent.putExtra("WEB_MODEL", webModel);
        // The cast requires an Activity context, and the launch goes through the framework
        // RouterFragment.
        ActivityLauncher.forActivity((Activity) context).launch(intent, new WebRouteResultCallback(this, callback));
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void destroy() {

    }
}
