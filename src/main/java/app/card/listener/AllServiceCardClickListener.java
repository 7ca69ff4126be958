/*
 * Click handler for a whole V2 all-services card: it routes to the card title's URL, then sends a
 * floor-module event with the card's name, its data id and the position given at construction.
 */
package app.card.listener;

import android.view.View;

import app.router.ServiceRegistry;
import app.tracking.StatisticTracker;
import app.tracking.exposure.ExposureItem;
import com.gardenor.card.framework.cardimpl.FeedAllServiceCardV2;

public class AllServiceCardClickListener
  implements View.OnClickListener
{
  public final FeedAllServiceCardV2 card;
  public final int position;
  
  public AllServiceCardClickListener(FeedAllServiceCardV2 paramFeedAllServiceCardV2, int paramInt)
  {
    this.card = paramFeedAllServiceCardV2;
    this.position = paramInt;
  }
  
  @Override
  public void onClick(View paramView)
  {
    ServiceRegistry.getRouter().navigate(card.cardTitle.url).go();
    // setDispRank is called with 0 and then with position on the same item. The position also goes
    // to the builder. A null mCardData throws here, after routing has run.
    StatisticTracker.newBuilder().module("floor").position(position).exposure(new ExposureItem().setDispRank(0).putParam("title", card.mCardData.name).setDispRank(position).putParam("cardId", card.dataId)).send();
  }
}
