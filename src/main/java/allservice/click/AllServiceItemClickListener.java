/*
 * Click handler for one all-services entry. It opens the item's url through the router, requiring
 * login when needLogin is set, then reports a carOperation event for the home page with the item's
 * buId and title, entry type cate, the adapter's page name as cardId, and a position.
 */
package allservice.click;

import android.view.View;

import com.gardenor.card.framework.cardimpl.FeedAllServiceCard;
import com.gardenor.card.framework.cardimpl.widget.AllServiceListAdapter;

import app.router.ServiceRegistry;
import app.tracking.StatisticTracker;
import app.tracking.exposure.ExposureItem;

public class AllServiceItemClickListener implements View.OnClickListener {
    public final AllServiceListAdapter adapter;
    public final FeedAllServiceCard.AllServiceItem item;
    public final int position;

    public AllServiceItemClickListener(AllServiceListAdapter adapter, FeedAllServiceCard.AllServiceItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ServiceRegistry.getRouter().url(this.item.url).requireLogin(this.item.needLogin).open();
        // The reported position is twice the stored index, so index 3 reports 6.
        // AllServiceItemOffsetClickListener reports 7 for the same index. The route is opened
        // before the event is sent.
        StatisticTracker.getInstance().page("home").event("carOperation").attributes(new ExposureItem().put("buId", this.item.buId).put("buName", this.item.title).put("entryType", "cate").put("cardId", AllServiceListAdapter.getPageName(this.adapter)).position(this.position * 2)).report();
    }
}
