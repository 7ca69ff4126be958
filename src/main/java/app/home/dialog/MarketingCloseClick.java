/*
 * The close-button handler for a marketing popup. It sends an adPopUpClose event for the home
 * page, tagged with the item's id, dismisses the fragment without passing any URL, and increments
 * a stored close counter.
 */
package app.home.dialog;

import android.view.View;

import com.garvilix.nav.R;
import com.garmetro.garvilix.home.bean.RpcScreenPopup;
import com.garmetro.garvilix.widget.MarketingDialogFragment;

import app.tracking.StatisticTracker;
import app.home.util2.PopupHelper;

public class MarketingCloseClick implements View.OnClickListener {
    public final MarketingDialogFragment fragment;
    public final RpcScreenPopup.Item item;

    public MarketingCloseClick(MarketingDialogFragment dialogFragment,
                               RpcScreenPopup.Item item) {
        fragment = dialogFragment;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        StatisticTracker.newBuilder(fragment.getContext())
                .page(R.string.home)
                .event(R.string.adPopUpClose)
                .value((Object) item.id)
                .send();
        fragment.dismiss();
        // The key is the fixed string "key_popup", so closing any popup item adds to one shared
        // count rather than a count per item.
        PopupHelper.incrementCloseCount("key_popup");
    }
}
