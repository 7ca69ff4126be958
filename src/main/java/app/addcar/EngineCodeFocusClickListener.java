/*
 * Enables touch-mode focus on the engine-code field only around AddCarActivity.scrollToEngineCode,
 * then turns it off again, so touch focus stays disabled outside this click.
 */
package app.addcar;

import android.view.View;

import com.didichuxing.didiam.bizcarcenter.AddCarActivity;

public class EngineCodeFocusClickListener implements View.OnClickListener {
  public final AddCarActivity activity;
  
  public EngineCodeFocusClickListener(AddCarActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view) {
    this.activity.engineCodeEditText.setFocusableInTouchMode(true);
    AddCarActivity.scrollToEngineCode(this.activity);
    this.activity.engineCodeEditText.setFocusableInTouchMode(false);
  }
}
