/*
 * Publisher listener that makes the adapter redraw all its rows on any car info change.
 */
package app.card.listener;

import app.priteren.info.CarInfoPublisher;
import com.garvilix.cube.adapter.priteren.CarInfoItem;
import com.gardenor.card.framework.cardimpl.FeedCarsAdapter2;

public class CarInfoChangeListener
  implements CarInfoPublisher.CarInfoListener
{
  public final FeedCarsAdapter2 adapter;
  
  public CarInfoChangeListener(FeedCarsAdapter2 paramFeedCarsAdapter2)
  {
    this.adapter = paramFeedCarsAdapter2;
  }
  
  @Override
  public void onCarInfoChanged(CarInfoItem paramCarInfoItem, int paramInt)
  {
    // The changed item and index are ignored, so the null, 0 notices from the update runnables
    // refresh everything too.
    adapter.notifyDataSetChanged();
  }
}
