/*
 * Click handler that opens the add-car route in scene 1 with the car item's plate number, then
 * logs a noAssessment action.
 */
package app.card.listener;

import android.view.View;

import app.router.ServiceRegistry;
import app.tracking.StatisticTracker;
import com.garvilix.cube.adapter.priteren.CarInfoItem;
import com.gardenor.card.framework.cardimpl.FeedCarsAdapter2;

public class NoAssessmentClickListener
  implements View.OnClickListener
{
  public final FeedCarsAdapter2 adapter;
  public final CarInfoItem item;
  
  public NoAssessmentClickListener(FeedCarsAdapter2 paramFeedCarsAdapter2, CarInfoItem paramCarInfoItem)
  {
    this.adapter = paramFeedCarsAdapter2;
    this.item = paramCarInfoItem;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // Scene 1 is used only here. Across these handlers, scene 2 is add car, 3 is noInsurance and
    // noMot, and 4 is insurance and mot.
    ServiceRegistry.getRouter().navigate("/priteren/add").withParam("sceneType", Integer.valueOf(1)).withParam("plate_no", item.plateNo).start();
    StatisticTracker.newBuilder().page("mine").module("carInfo").action("noAssessment").send();
  }
}
