package app.addcar;

import android.view.View;

import com.didichuxing.didiam.bizcarcenter.AddCarActivity;

/**
 * Clears the VIN field. EngineCodeClearClickListener does the same for the engine code.
 */
public class VinCodeClearClickListener implements View.OnClickListener {
  public final AddCarActivity activity;
  
  public VinCodeClearClickListener(AddCarActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view) {
    this.activity.vinCodeEditText.setText("");
  }
}
