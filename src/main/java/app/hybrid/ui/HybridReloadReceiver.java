/*
 * A broadcast receiver tied to one HybridActivity: every broadcast delivered to it reloads that
 * activity's current FusionWebView, which is fetched anew on each receive.
 */
package app.hybrid.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.didi.onehybrid.container.FusionWebView;
import com.garmetro.garvilix.hybrid.entrance.HybridActivity;

/**
 * Reloads the page when the app asks for it (ACTION_WEB_VIEW_RELOAD).
 */
public class HybridReloadReceiver extends BroadcastReceiver {

    public final HybridActivity activity;

    public HybridReloadReceiver(HybridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        FusionWebView webView = activity.getWebView();
        // getWebView may return null; the broadcast is then dropped, not queued for later.
        if (webView != null) {
            webView.reload();
        }
    }
}
