/*
 * Click handler for an entrance grid item: it routes to the item's URL, requiring login when
 * needLogin is set, reports the click through the registry's event reporter, then sends an event
 * whose page and module depend on the adapter's page name.
 */
package app.card.listener;

import android.view.View;

import app.router.ServiceRegistry;
import app.tracking.StatisticTracker;
import app.tracking.exposure.ExposureItem;
import com.gardenor.card.framework.cardimpl.FeedEntranceCard;

public class EntranceItemClickListener
  implements View.OnClickListener
{
  public final FeedEntranceCard.EntranceAdapter adapter;
  public final FeedEntranceCard.EntryItem item;
  public final int position;
  
  public EntranceItemClickListener(FeedEntranceCard.EntranceAdapter paramEntranceAdapter, FeedEntranceCard.EntryItem paramEntryItem, int paramInt)
  {
    this.adapter = paramEntranceAdapter;
    this.item = paramEntryItem;
    this.position = paramInt;
  }
  
  @Override
  public void onClick(View paramView)
  {
    ServiceRegistry.getRouter().navigate(item.url).withLogin(item.needLogin).go();
    ServiceRegistry.getEventReporter().reportEvent(item.buId, item.buName, item.url, item.needLogin);
    // 首页 gives page home and module entry, 我的 gives mine with commonService, and any other name
    // gives unknown with commonService. A null pageName throws here, after routing and reporting
    // have already run.
    StatisticTracker.newBuilder().page(adapter.pageName.equals("首页") ? "home" : adapter.pageName.equals("我的") ? "mine" : "unknown").module(adapter.pageName.equals("首页") ? "entry" : "commonService").exposure(new ExposureItem().putParam("buId", Long.valueOf(item.buId)).putParam("buName", item.buName).setDispRank(position)).send();
  }
}
