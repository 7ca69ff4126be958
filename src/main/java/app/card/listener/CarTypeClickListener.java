/*
 * Click handler that starts the add-car flow in mode 2 through FeedCarsAdapter2.startAddCar with
 * the stored adapter and context; it records nothing.
 */
package app.card.listener;

import android.content.Context;
import android.view.View;

import com.gardenor.card.framework.cardimpl.FeedCarsAdapter2;

public class CarTypeClickListener
  implements View.OnClickListener
{
  public final FeedCarsAdapter2 adapter;
  public final Context context;
  
  public CarTypeClickListener(FeedCarsAdapter2 paramFeedCarsAdapter2, Context paramContext)
  {
    this.adapter = paramFeedCarsAdapter2;
    this.context = paramContext;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // Mode 2 is passed by no other handler shown here.
    FeedCarsAdapter2.startAddCar(adapter, context, 2);
  }
}
