/*
 * Enables touch-mode focus on the VIN field only around AddCarActivity.scrollToVinCode, then turns
 * it off again, as EngineCodeFocusClickListener does for the engine code.
 */
package app.addcar;

import android.view.View;

import com.didichuxing.didiam.bizcarcenter.AddCarActivity;

public class VinCodeFocusClickListener implements View.OnClickListener {
  public final AddCarActivity activity;
  
  public VinCodeFocusClickListener(AddCarActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view) {
    this.activity.vinCodeEditText.setFocusableInTouchMode(true);
    AddCarActivity.scrollToVinCode(this.activity);
    this.activity.vinCodeEditText.setFocusableInTouchMode(false);
  }
}
