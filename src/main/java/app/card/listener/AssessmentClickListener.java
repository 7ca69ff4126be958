/*
 * Click handler that opens the assessment result URL from the insurance info and records an
 * assessment action for the mine page's carInfo module.
 */
package app.card.listener;

import android.view.View;

import app.router.ServiceRegistry;
import app.tracking.StatisticTracker;
import com.garvilix.cube.adapter.priteren.CarInsuranceInfo;
import com.gardenor.card.framework.cardimpl.FeedCarsAdapter2;

public class AssessmentClickListener
  implements View.OnClickListener
{
  public final FeedCarsAdapter2 adapter;
  public final CarInsuranceInfo info;
  
  public AssessmentClickListener(FeedCarsAdapter2 paramFeedCarsAdapter2, CarInsuranceInfo paramCarInsuranceInfo)
  {
    this.adapter = paramFeedCarsAdapter2;
    this.info = paramCarInsuranceInfo;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // resultUrl is read through the held reference at click time, so changes made to info after
    // construction are used.
    ServiceRegistry.getRouter().navigate(this.info.resultUrl).go();
    StatisticTracker.newBuilder().page("mine").module("carInfo").action("assessment").send();
  }
}
