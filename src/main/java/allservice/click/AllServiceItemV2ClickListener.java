/*
 * Click handler for one entry of the V2 all-services card. It routes to the item's url, requiring
 * login when needLogin is set, then reports a home-page carOperation event with buId, title, entry
 * type cate, the V2 adapter's page name as cardId, and a position.
 */
package allservice.click;

import android.view.View;

import com.gardenor.card.framework.cardimpl.FeedAllServiceCardV2;
import com.gardenor.card.framework.cardimpl.widget.AllServiceListAdapterV2;

import app.router.ServiceRegistry;
import app.tracking.StatisticTracker;
import app.tracking.exposure.ExposureItem;

public class AllServiceItemV2ClickListener implements View.OnClickListener {
    public final AllServiceListAdapterV2 adapter;
    public final FeedAllServiceCardV2.AllServiceItem item;
    public final int position;

    public AllServiceItemV2ClickListener(AllServiceListAdapterV2 adapter, FeedAllServiceCardV2.AllServiceItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ServiceRegistry.getRouter().url(this.item.url).requireLogin(this.item.needLogin).open();
        // The position is index * 2, so index 2 reports 4. AllServiceItemV2OffsetClickListener
        // sends 5 for the same index. Navigation happens before reporting.
        StatisticTracker.getInstance().page("home").event("carOperation").attributes(new ExposureItem().put("buId", this.item.buId).put("buName", this.item.title).put("entryType", "cate").put("cardId", AllServiceListAdapterV2.getPageName(this.adapter)).position(this.position * 2)).report();
    }
}
