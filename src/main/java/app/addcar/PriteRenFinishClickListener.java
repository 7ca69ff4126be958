/*
 * Closes the PriteRenActivity it was built with when the clicked view is tapped, with no other
 * work.
 */
package app.addcar;

import android.view.View;

import com.didichuxing.didiam.bizcarcenter.PriteRenActivity;

public class PriteRenFinishClickListener implements View.OnClickListener {
  public final PriteRenActivity activity;
  
  public PriteRenFinishClickListener(PriteRenActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view) {
    this.activity.finish();
  }
}
