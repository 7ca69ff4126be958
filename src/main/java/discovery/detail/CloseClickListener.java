/*
 * Finishes the detail activity it holds when the attached view is clicked, which closes the page.
 */
package discovery.detail;

import android.view.View;

import com.didichuxing.didiam.bizdiscovery.detail.DetailActivity;

public class CloseClickListener implements View.OnClickListener {
    public final DetailActivity activity;

    public CloseClickListener(DetailActivity pActivity) {
        activity = pActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
