package app.addcar;

import android.view.View;

import com.didichuxing.didiam.bizcarcenter.AddCarActivity;

/**
 * Clears the VIN field. ClearFieldClickListener does the same for the engine code.
 */
public class ClearTextClickListener implements View.OnClickListener {
  public final AddCarActivity activity;
  
  public ClearTextClickListener(AddCarActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view) {
    this.activity.vinCodeEditText.setText("");
  }
}
