package app.addcar;

import android.view.View;

import com.didichuxing.didiam.bizcarcenter.AddCarActivity;

/**
 * Clears the engine-code field. VinCodeClearClickListener does the same for the VIN.
 */
public class EngineCodeClearClickListener implements View.OnClickListener {
  public final AddCarActivity activity;
  
  public EngineCodeClearClickListener(AddCarActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view) {
    this.activity.engineCodeEditText.setText("");
  }
}
