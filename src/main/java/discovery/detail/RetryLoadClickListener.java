/*
 * Retry button handler: it hides the error view first, then binds the activity's current params
 * again to restart the page.
 */
package discovery.detail;

import android.view.View;

import com.didichuxing.didiam.bizdiscovery.detail.DetailActivity;

public class RetryLoadClickListener implements View.OnClickListener {
    public final DetailActivity activity;

    public RetryLoadClickListener(DetailActivity pActivity) {
        activity = pActivity;
    }

    @Override
    public void onClick(View v) {
        DetailActivity.setErrorVisible(activity, false);
        DetailActivity.bindParams(activity, activity.params);
    }
}
