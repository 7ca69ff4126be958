/*
 * Opens the activity's KeyboardPopup for the mileage field. The field is made focusable in touch
 * mode, focused and given a visible cursor; the popup is then shown with KeyboardKeys.KEYS and
 * bound to the field, and touch-mode focusability is turned off again.
 */
package app.addcar;

import android.view.View;

import app.ui.blur.KeyboardPopup;
import app.base.ui.keyboard.KeyboardKeys;
import com.didichuxing.didiam.bizcarcenter.AddCarActivity;

public class MileageInputClickListener implements View.OnClickListener {
  public final AddCarActivity activity;
  
  public MileageInputClickListener(AddCarActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view) {
    this.activity.mileEditText.setFocusableInTouchMode(true);
    this.activity.mileEditText.requestFocus();
    this.activity.mileEditText.setCursorVisible(true);
    KeyboardPopup keyboardPopup = this.activity.dialogHelper;
    AddCarActivity addCarActivity = this.activity;
    keyboardPopup.show(addCarActivity, addCarActivity.mileEditText, 9, "请输入行驶里程数", KeyboardKeys.KEYS);
    this.activity.dialogHelper.setEditText(this.activity.mileEditText);
    this.activity.mileEditText.setFocusableInTouchMode(false);
  }
}
