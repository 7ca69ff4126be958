/*
 * Click handler for one all-services entry that fills the odd tracking slot. It routes to the
 * item's url, requiring login when needLogin is set, then reports a home-page carOperation event
 * with buId, title, entry type cate, and the adapter's page name as cardId.
 */
package allservice.click;

import android.view.View;

import com.gardenor.card.framework.cardimpl.FeedAllServiceCard;
import com.gardenor.card.framework.cardimpl.widget.AllServiceListAdapter;

import app.router.ServiceRegistry;
import app.tracking.StatisticTracker;
import app.tracking.exposure.ExposureItem;

public class AllServiceItemOffsetClickListener implements View.OnClickListener {
    public final AllServiceListAdapter adapter;
    public final FeedAllServiceCard.AllServiceItem item;
    public final int position;

    public AllServiceItemOffsetClickListener(AllServiceListAdapter adapter, FeedAllServiceCard.AllServiceItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ServiceRegistry.getRouter().url(this.item.url).requireLogin(this.item.needLogin).open();
        // The position is index * 2 + 1, so index 3 reports 7, the odd value right after the 6 the
        // even listeners send for that index.
        StatisticTracker.getInstance().page("home").event("carOperation").attributes(new ExposureItem().put("buId", this.item.buId).put("buName", this.item.title).put("entryType", "cate").put("cardId", AllServiceListAdapter.getPageName(this.adapter)).position((this.position * 2) + 1)).report();
    }
}
