/*
 * Runnable that stores the card's ready-made carBasicInfo in the facade, then dispatches a change
 * notice with a null item and index 0.
 */
package app.card.listener;

import app.priteren.info.CarInfoFacade;
import app.priteren.info.CarInfoPublisher;
import com.gardenor.card.framework.cardimpl.FeedCarsCard;

public class CarInfoUpdateRunnable
  implements Runnable
{
  public final FeedCarsCard card;
  
  public CarInfoUpdateRunnable(FeedCarsCard paramFeedCarsCard)
  {
    this.card = paramFeedCarsCard;
  }
  
  @Override
  public void run()
  {
    // Storing comes before dispatch so listeners read the new info. With either value null,
    // neither step runs.
    if ((card.mCardData != null) && (card.mCardData.carBasicInfo != null))
    {
      CarInfoFacade.getInstance().setBasicInfo(card.mCardData.carBasicInfo);
      CarInfoPublisher.getInstance().dispatchCarInfo(null, 0);
    }
  }
}
