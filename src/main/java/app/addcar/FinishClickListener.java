/*
 * Closes the AddCarOtherInfoActivity it was built with when the clicked view is tapped, with no
 * other work.
 */
package app.addcar;

import android.view.View;

import com.didichuxing.didiam.bizcarcenter.AddCarOtherInfoActivity;

public class FinishClickListener implements View.OnClickListener {
  public final AddCarOtherInfoActivity activity;
  
  public FinishClickListener(AddCarOtherInfoActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view) {
    this.activity.finish();
  }
}
