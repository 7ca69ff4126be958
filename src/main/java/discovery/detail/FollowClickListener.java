/*
 * Click handler for the follow button. It holds the activity and params that FollowToggleRunnable
 * and the follow callbacks read through it.
 */
package discovery.detail;

import android.view.View;

import com.didichuxing.didiam.bizdiscovery.detail.DetailActivity;
import com.didichuxing.didiam.bizdiscovery.detail.DetailPage;

public class FollowClickListener implements View.OnClickListener {
    public final DetailActivity activity;
    public final DetailPage.Params params;

    public FollowClickListener(DetailActivity pActivity, DetailPage.Params pCacheData) {
        activity = pActivity;
        params = pCacheData;
    }

    @Override
    public void onClick(View v) {
        // Posting defers the toggle to the view's message queue, so it runs after the current
        // click event.
        v.post(new FollowToggleRunnable(this));
    }
}
