/*
 * Click handler that opens the add-car route in scene 2 with the stored item's plate number; it
 * sends no tracking event.
 */
package app.card.listener;

import android.view.View;

import app.router.ServiceRegistry;
import com.garvilix.cube.adapter.priteren.CarInfoItem;
import com.gardenor.card.framework.cardimpl.FeedCarsAdapter2;

public class AddCarClickListener
  implements View.OnClickListener
{
  public final FeedCarsAdapter2 adapter;
  public final CarInfoItem item;
  
  public AddCarClickListener(FeedCarsAdapter2 paramFeedCarsAdapter2, CarInfoItem paramCarInfoItem)
  {
    this.adapter = paramFeedCarsAdapter2;
    this.item = paramCarInfoItem;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // The plate is read when the click happens, so a null item throws here, before anything is
    // started.
    ServiceRegistry.getRouter().navigate("/priteren/add").withParam("sceneType", Integer.valueOf(2)).withParam("plate_no", item.plateNo).start();
  }
}
