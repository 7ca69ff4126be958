package app.addcar;

import android.view.View;

import com.didichuxing.didiam.bizcarcenter.AddCarActivity;

/**
 * Clears the engine-code field. ClearTextClickListener does the same for the VIN.
 */
public class ClearFieldClickListener implements View.OnClickListener {
  public final AddCarActivity activity;
  
  public ClearFieldClickListener(AddCarActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view) {
    this.activity.engineCodeEditText.setText("");
  }
}
