/*
 * Handles a click on the popup's left button. It runs that button's listener if one is set,
 * reports the wheel's selected index and item to the select listener, and always dismisses the
 * popup.
 */
package app.ui.blur;

import android.view.View;

import com.didichuxing.cube.widget.SimpleWheelPopup;

public class ChoiceClickListener implements View.OnClickListener {
   public final SimpleWheelPopup popup;

   public ChoiceClickListener(SimpleWheelPopup popup) {
      this.popup = popup;
   }

   @Override
   public void onClick(View v) {
      if (SimpleWheelPopup.getLeftClickListener(this.popup) != null) {
         SimpleWheelPopup.getLeftClickListener(this.popup).onClick(v);
      }

      int index;
      if (SimpleWheelPopup.getSelectListener(this.popup) != null) {
         index = SimpleWheelPopup.getWheel(this.popup).getSelectedIndex();
         // The data source takes priority over the plain data list; when both are null, the select
         // listener is not called.
         if (SimpleWheelPopup.getDataSource(this.popup) != null) {
            SimpleWheelPopup.getSelectListener(this.popup).onSelect(index, SimpleWheelPopup.getDataSource(this.popup).getItem(index));
         } else if (SimpleWheelPopup.getData(this.popup) != null) {
            SimpleWheelPopup.getSelectListener(this.popup).onSelect(index, SimpleWheelPopup.getData(this.popup).get(index));
         }
      }

      this.popup.dismiss();
   }
}
