/*
 * When the bound view is clicked, asks the other-info activity to confirm leaving, through its
 * static callConfirmExit helper.
 */
package app.addcar;

import android.view.View;

import com.didichuxing.didiam.bizcarcenter.AddCarOtherInfoActivity;

public class OtherInfoClickListener implements View.OnClickListener {
  public final AddCarOtherInfoActivity activity;

  public OtherInfoClickListener(AddCarOtherInfoActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    AddCarOtherInfoActivity.callConfirmExit(activity);
  }
}
