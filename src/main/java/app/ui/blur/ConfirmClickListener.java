/*
 * Handles the popup's right button by running its right click listener when one is set, then
 * dismissing the popup in every case.
 */
package app.ui.blur;

import android.view.View;

import com.didichuxing.cube.widget.SimpleWheelPopup;

public class ConfirmClickListener implements View.OnClickListener {
   public final SimpleWheelPopup popup;

   public ConfirmClickListener(SimpleWheelPopup popup) {
      this.popup = popup;
   }

   @Override
   public void onClick(View v) {
      if (SimpleWheelPopup.getRightClickListener(this.popup) != null) {
         SimpleWheelPopup.getRightClickListener(this.popup).onClick(v);
      }

      this.popup.dismiss();
   }
}
