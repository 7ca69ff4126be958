/*
 * Sends the user to the brand-selection route when the bound view is clicked. The clicked view is
 * ignored, and the activity starts the route.
 */
package app.addcar;

import android.view.View;

import com.didichuxing.didiam.bizcarcenter.AddCarActivity;

import sdk.router.api.Router;

public class BrandSelectClickListener implements View.OnClickListener {
  public final AddCarActivity activity;

  public BrandSelectClickListener(AddCarActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    Router.build("/priteren/brand_select").start(activity);
  }
}
