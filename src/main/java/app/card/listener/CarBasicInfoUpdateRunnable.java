/*
 * Runnable that copies the limit count and item list from a FeedCarsCard2's data into a new
 * CarBasicInfo, stores it in the CarInfoFacade singleton, then has CarInfoPublisher dispatch a
 * change with a null item and index 0.
 */
package app.card.listener;

import app.priteren.info.CarInfoFacade;
import app.priteren.info.CarInfoPublisher;
import com.garvilix.cube.adapter.priteren.CarBasicInfo;
import com.gardenor.card.framework.cardimpl.FeedCarsCard2;

public class CarBasicInfoUpdateRunnable
  implements Runnable
{
  public final FeedCarsCard2 card;
  
  public CarBasicInfoUpdateRunnable(FeedCarsCard2 paramFeedCarsCard2)
  {
    this.card = paramFeedCarsCard2;
  }
  
  @Override
  public void run()
  {
    // If the card data or its inner data is missing, the runnable does nothing and no change is
    // published.
    if ((card.mCardData != null) && (card.mCardData.data != null))
    {
      CarBasicInfo localCarBasicInfo = new CarBasicInfo();
      localCarBasicInfo.limitCnt = card.mCardData.data.limitCnt;
      // Only the list reference is assigned, so the facade and the card share one items list.
      localCarBasicInfo.items = card.mCardData.data.items;
      CarInfoFacade.getInstance().setBasicInfo(localCarBasicInfo);
      CarInfoPublisher.getInstance().dispatchCarInfo(null, 0);
    }
  }
}
