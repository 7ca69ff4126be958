/*
 * Click handler for one item inside a V2 all-services card: it routes to the item's URL, then logs
 * a floor event whose rank is the item's place in the card's item list.
 */
package app.card.listener;

import android.view.View;

import app.router.ServiceRegistry;
import app.tracking.StatisticTracker;
import app.tracking.exposure.ExposureItem;
import com.gardenor.card.framework.cardimpl.FeedAllServiceCardV2;

public class AllServiceItemClickListener
  implements View.OnClickListener
{
  public final FeedAllServiceCardV2 card;
  public final FeedAllServiceCardV2.AllServiceItem item;
  
  public AllServiceItemClickListener(FeedAllServiceCardV2 paramFeedAllServiceCardV2, FeedAllServiceCardV2.AllServiceItem paramAllServiceItem)
  {
    this.card = paramFeedAllServiceCardV2;
    this.item = paramAllServiceItem;
  }
  
  @Override
  public void onClick(View paramView)
  {
    ServiceRegistry.getRouter().navigate(item.url).go();
    // The rank is found with indexOf at click time, so it follows the list's current order. An
    // item no longer in the list gives -1, and an item equal to an earlier one gets the earlier
    // index.
    StatisticTracker.newBuilder().module("floor").exposure(new ExposureItem().setDispRank(0).putParam("title", item.title).setDispRank(card.mCardData.mItemList.indexOf(this.item)).putParam("cardId", card.dataId)).send();
  }
}
