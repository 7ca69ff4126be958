/*
 * A click handler for one marketing popup item. It first dismisses the fragment with the item's
 * click URL and login-access flag, then sends the same home-page adPopUp event, tagged with the
 * item's id, that MarketingAdClick sends.
 */
package app.home.dialog;

import android.view.View;

import com.garvilix.nav.R;
import com.garmetro.garvilix.home.bean.RpcScreenPopup;
import com.garmetro.garvilix.widget.MarketingDialogFragment;

import app.tracking.StatisticTracker;

public class MarketingAdOpenClick implements View.OnClickListener {
    public final MarketingDialogFragment fragment;
    public final RpcScreenPopup.Item item;

    public MarketingAdOpenClick(MarketingDialogFragment dialogFragment,
                                RpcScreenPopup.Item item) {
        fragment = dialogFragment;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        MarketingDialogFragment.dismissWithResult(fragment, item.clickUrl, item.loginAccess);
        // This runs after the dismiss call, so fragment.getContext() is read after the dismissal
        // has been requested.
        StatisticTracker.newBuilder(fragment.getContext())
                .page(R.string.home)
                .event(R.string.adPopUp)
                .value((Object) item.id)
                .send();
    }
}
