/*
 * Click handler that starts the add-car flow through FeedCarsAdapter2.startAddCar in mode 1, then
 * records an addCar action for the mine page's carInfo module.
 */
package app.card.listener;

import android.content.Context;
import android.view.View;

import app.tracking.StatisticTracker;
import com.gardenor.card.framework.cardimpl.FeedCarsAdapter2;

public class AddCarTrackClickListener
  implements View.OnClickListener
{
  public final FeedCarsAdapter2 adapter;
  public final Context context;
  
  public AddCarTrackClickListener(FeedCarsAdapter2 paramFeedCarsAdapter2, Context paramContext)
  {
    this.adapter = paramFeedCarsAdapter2;
    this.context = paramContext;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // The event is sent only after startAddCar returns, so an exception there skips tracking.
    FeedCarsAdapter2.startAddCar(adapter, context, 1);
    StatisticTracker.newBuilder().page("mine").module("carInfo").action("addCar").send();
  }
}
