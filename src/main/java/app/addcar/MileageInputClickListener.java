package app.addcar;

import android.view.View;

import app.ui.blur.KeyboardPopup;
import app.ui.blur.KeyboardType;
import com.didichuxing.didiam.bizcarcenter.AddCarActivity;

public class MileageInputClickListener implements View.OnClickListener {
  public final AddCarActivity activity;
  
  public MileageInputClickListener(AddCarActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view) {
    // The field is focusable only long enough to take focus and show the cursor. It is locked
    // again at the end, so typing goes through the keyboard popup bound to it.
    AddCarActivity.getMileEditText(this.activity).setFocusableInTouchMode(true);
    AddCarActivity.getMileEditText(this.activity).requestFocus();
    AddCarActivity.getMileEditText(this.activity).setCursorVisible(true);
    KeyboardPopup keyboardPopup = AddCarActivity.getKeyboardPopup(this.activity);
    AddCarActivity addCarActivity = this.activity;
    keyboardPopup.show(addCarActivity, AddCarActivity.getMileEditText(addCarActivity), 9, "请输入行驶里程数", KeyboardType.DECIMAL);
    // The popup is bound to the mileage field again after show.
    AddCarActivity.getKeyboardPopup(this.activity).setEditText(AddCarActivity.getMileEditText(this.activity));
    AddCarActivity.getMileEditText(this.activity).setFocusableInTouchMode(false);
  }
}
