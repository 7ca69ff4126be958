/*
 * A click handler for one marketing popup item. It sends an adPopUp tracking event for the home
 * page, tagged with the item's id, and then dismisses the fragment with the item's click URL and
 * login-access flag.
 */
package app.home.dialog;

import android.view.View;

import com.garvilix.nav.R;
import com.garmetro.garvilix.home.bean.RpcScreenPopup;
import com.garmetro.garvilix.widget.MarketingDialogFragment;

import app.tracking.StatisticTracker;

public class MarketingAdClick implements View.OnClickListener {
    public final MarketingDialogFragment fragment;
    public final RpcScreenPopup.Item item;

    public MarketingAdClick(MarketingDialogFragment dialogFragment,
                            RpcScreenPopup.Item item) {
        fragment = dialogFragment;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Tracking runs first, using the context of the still-showing fragment.
        // MarketingAdOpenClick does the same two steps in the reverse order.
        StatisticTracker.newBuilder(fragment.getContext())
                .page(R.string.home)
                .event(R.string.adPopUp)
                .value((Object) item.id)
                .send();
        // This static helper takes the fragment explicitly, along with the item's click target and
        // its loginAccess value.
        MarketingDialogFragment.dismissWithResult(fragment, item.clickUrl, item.loginAccess);
    }
}
