/*
 * Click handler for a hot entry item: it routes to the item's URL, requiring login when needLogin
 * is set, then logs a home keyOperation click with the business id, name and display position.
 */
package app.card.listener;

import android.view.View;

import app.router.ServiceRegistry;
import app.tracking.StatisticTracker;
import app.tracking.exposure.ExposureItem;
import com.gardenor.card.framework.cardimpl.FeedHotEntryCard;

public class HotEntryClickListener
  implements View.OnClickListener
{
  public final FeedHotEntryCard.EntryAdapter adapter;
  public final FeedHotEntryCard.HotEntryItem item;
  public final int position;
  
  public HotEntryClickListener(FeedHotEntryCard.EntryAdapter paramEntryAdapter, FeedHotEntryCard.HotEntryItem paramHotEntryItem, int paramInt)
  {
    this.adapter = paramEntryAdapter;
    this.item = paramHotEntryItem;
    this.position = paramInt;
  }
  
  @Override
  public void onClick(View paramView)
  {
    ServiceRegistry.getRouter().navigate(item.url).withLogin(item.needLogin).go();
    // Unlike EntranceItemClickListener, the page is fixed and nothing is sent to the event
    // reporter.
    StatisticTracker.newBuilder().page("home").module("keyOperation").exposure(new ExposureItem().putParam("buId", Long.valueOf(item.buId)).putParam("buName", item.buName).setDispRank(position)).send();
  }
}
