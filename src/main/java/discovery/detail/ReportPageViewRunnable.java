/*
 * A Runnable that asks the presenter to load the article detail for the pagerId in params.
 */
package discovery.detail;

import com.didichuxing.didiam.bizdiscovery.detail.DetailActivity;
import com.didichuxing.didiam.bizdiscovery.detail.DetailPage;

public class ReportPageViewRunnable implements Runnable {
    public final DetailActivity activity;
    public final DetailPage.Params params;

    public ReportPageViewRunnable(DetailActivity pActivity, DetailPage.Params pCacheData) {
        activity = pActivity;
        params = pCacheData;
    }

    @Override
    public void run() {
        if (params != null && DetailActivity.getPresenter(activity) != null) {
            // tagId and userId are turned into text with String.valueOf. If params or the
            // presenter is null, nothing loads.
            DetailActivity.getPresenter(activity).loadDetail(params.pagerId, String.valueOf(params.tagId), String.valueOf(params.userId));
        }
    }
}
