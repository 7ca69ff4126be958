/*
 * Click handler that opens the car center route for the item's plate number, then logs a viewCar
 * action for the mine page's carInfo module.
 */
package app.card.listener;

import android.view.View;

import app.router.ServiceRegistry;
import app.tracking.StatisticTracker;
import com.garvilix.cube.adapter.priteren.CarInfoItem;
import com.gardenor.card.framework.cardimpl.FeedCarsAdapter2;

public class PriteRenTrackListener
  implements View.OnClickListener
{
  public final FeedCarsAdapter2 adapter;
  /**
   * Read at click time; a null item throws on plateNo before routing.
   */
  public final CarInfoItem item;
  
  public PriteRenTrackListener(FeedCarsAdapter2 paramFeedCarsAdapter2, CarInfoItem paramCarInfoItem)
  {
    this.adapter = paramFeedCarsAdapter2;
    this.item = paramCarInfoItem;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // Identical to PriteRenClickListener and PriteRenViewListener. A route change must be made
    // in all three.
    ServiceRegistry.getRouter().navigate("/priteren/car_center").withParam("plate_no", item.plateNo).start();
    // Tracking comes after start(), so the event is sent only if routing returns normally.
    StatisticTracker.newBuilder().page("mine").module("carInfo").action("viewCar").send();
  }
}
