/*
 * Click handler that opens the add-car route in scene 4 with the whole insurance info and its
 * ugcPlateNo as plate_no, then logs an insurance action.
 */
package app.card.listener;

import android.view.View;

import app.router.ServiceRegistry;
import app.tracking.StatisticTracker;
import com.garvilix.cube.adapter.priteren.CarInsuranceInfo;
import com.gardenor.card.framework.cardimpl.FeedCarsAdapter2;

public class InsuranceAddListener
  implements View.OnClickListener
{
  public final FeedCarsAdapter2 adapter;
  public final CarInsuranceInfo info;
  
  public InsuranceAddListener(FeedCarsAdapter2 paramFeedCarsAdapter2, CarInsuranceInfo paramCarInsuranceInfo)
  {
    this.adapter = paramFeedCarsAdapter2;
    this.info = paramCarInsuranceInfo;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // The route and parameters match MotAddListener exactly. Scene 4 is shared by both, and only
    // the tracked action differs.
    ServiceRegistry.getRouter().navigate("/priteren/add").withParam("sceneType", Integer.valueOf(4)).withParam("car_insurance_info", info).withParam("plate_no", info.ugcPlateNo).start();
    StatisticTracker.newBuilder().page("mine").module("carInfo").action("insurance").send();
  }
}
