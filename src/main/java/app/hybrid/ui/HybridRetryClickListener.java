/*
 * A retry click handler for a HybridActivity: it hides the error view, clears the activity's
 * loadFailed flag, and loads a URL into the web view if one exists.
 */
package app.hybrid.ui;

import android.text.TextUtils;
import android.view.View;

import com.garmetro.garvilix.hybrid.R;
import com.garmetro.garvilix.hybrid.entrance.HybridActivity;

/**
 * The error view's retry: hides the error and loads the page that failed again.
 */
public class HybridRetryClickListener implements View.OnClickListener {

    public final HybridActivity activity;

    public HybridRetryClickListener(HybridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.findViewById(R.id.error).setVisibility(View.GONE);
        activity.loadFailed = false;
        // TextUtils.isEmpty covers both null and empty, so either way the hybrid model's URL is
        // used instead of errorUrl.
        String url = TextUtils.isEmpty(activity.errorUrl) ? activity.getHybridModel().getUrl() : activity.errorUrl;
        if (activity.getWebView() != null) {
            activity.getWebView().loadUrl(url);
        }
    }
}
