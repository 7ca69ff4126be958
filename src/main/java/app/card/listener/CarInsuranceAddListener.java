/*
 * Click handler that opens the add-car route in scene 3, passing the whole insurance info and its
 * ugcPlateNo as plate_no, then logs a noInsurance action.
 */
package app.card.listener;

import android.view.View;

import app.router.ServiceRegistry;
import app.tracking.StatisticTracker;
import com.garvilix.cube.adapter.priteren.CarInsuranceInfo;
import com.gardenor.card.framework.cardimpl.FeedCarsAdapter2;

public class CarInsuranceAddListener
  implements View.OnClickListener
{
  public final FeedCarsAdapter2 adapter;
  public final CarInsuranceInfo info;
  
  public CarInsuranceAddListener(FeedCarsAdapter2 paramFeedCarsAdapter2, CarInsuranceInfo paramCarInsuranceInfo)
  {
    this.adapter = paramFeedCarsAdapter2;
    this.info = paramCarInsuranceInfo;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // This route and these parameters match NoMotAddListener exactly. Only the tracked action
    // tells the two apart.
    ServiceRegistry.getRouter().navigate("/priteren/add").withParam("sceneType", Integer.valueOf(3)).withParam("car_insurance_info", info).withParam("plate_no", info.ugcPlateNo).start();
    StatisticTracker.newBuilder().page("mine").module("carInfo").action("noInsurance").send();
  }
}
