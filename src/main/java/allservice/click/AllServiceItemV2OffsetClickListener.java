/*
 * Click handler for one V2 all-services entry that fills the odd tracking slot. It routes to the
 * item's url, requiring login when needLogin is set, then reports a home-page carOperation event
 * with buId, title, entry type cate, and the V2 adapter's page name as cardId.
 */
package allservice.click;

import android.view.View;

import com.gardenor.card.framework.cardimpl.FeedAllServiceCardV2;
import com.gardenor.card.framework.cardimpl.widget.AllServiceListAdapterV2;

import app.router.ServiceRegistry;
import app.tracking.StatisticTracker;
import app.tracking.exposure.ExposureItem;

public class AllServiceItemV2OffsetClickListener implements View.OnClickListener {
    public final AllServiceListAdapterV2 adapter;
    public final FeedAllServiceCardV2.AllServiceItem item;
    public final int position;

    public AllServiceItemV2OffsetClickListener(AllServiceListAdapterV2 adapter, FeedAllServiceCardV2.AllServiceItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ServiceRegistry.getRouter().url(this.item.url).requireLogin(this.item.needLogin).open();
        // The position is index * 2 + 1, so index 2 reports 5, the odd value after the 4 the even
        // V2 listeners send for that index.
        StatisticTracker.getInstance().page("home").event("carOperation").attributes(new ExposureItem().put("buId", this.item.buId).put("buName", this.item.title).put("entryType", "cate").put("cardId", AllServiceListAdapterV2.getPageName(this.adapter)).position((this.position * 2) + 1)).report();
    }
}
