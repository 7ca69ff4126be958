/*
 * Click handler for the all-services card on the home page: it opens the card title's URL, then
 * reports a carOperation click with the business id and name, entry type main, the card data id
 * and the stored position.
 */
package app.card.listener;

import android.view.View;

import app.router.ServiceRegistry;
import app.tracking.StatisticTracker;
import app.tracking.exposure.ExposureItem;
import com.gardenor.card.framework.cardimpl.FeedAllServiceCard;

public class AllServiceClickListener
  implements View.OnClickListener
{
  public final FeedAllServiceCard card;
  public final int position;
  
  public AllServiceClickListener(FeedAllServiceCard paramFeedAllServiceCard, int paramInt)
  {
    this.card = paramFeedAllServiceCard;
    this.position = paramInt;
  }
  
  @Override
  public void onClick(View paramView)
  {
    ServiceRegistry.getRouter().navigate(card.cardTitle.url).go();
    // Unlike the V2 card handler, this sets page home and puts no display rank on the exposure
    // item.
    StatisticTracker.newBuilder().page("home").module("carOperation").position(position).exposure(new ExposureItem().putParam("buId", card.mCardData.id).putParam("buName", card.mCardData.name).putParam("entryType", "main").putParam("cardId", card.dataId)).send();
  }
}
