/*
 * Reacts to one wheel of a CascadePicker moving: it records the new position, resets the columns
 * to its right and reports the new selection.
 */
package d.d.D.F.picker;

import com.didi.sdk.view.picker.NumberPickerView;

   public class CascadeValueListener implements NumberPickerView.OnValueChangedListener {
       public final CascadePicker host;
       public final int columnIndex;

       public CascadeValueListener(CascadePicker host, int columnIndex) {
           this.host = host;
           this.columnIndex = columnIndex;
       }

       @Override
       public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
           // A host that is not added gets no updates.
           if (!host.isAdded()) {
               return;
           }
           host.pickerIndexes[columnIndex] = newVal;
           // Columns to the right are reset before buildItems, so the reported items match the
           // refreshed lists.
           CascadePicker.refreshColumnsFrom(host, columnIndex + 1);
           host.onPrepare(host.buildItems(), host.getSelectedIndexes());
           // When keepSelection is set, the selection is also read out on every change.
           if (host.keepSelection) {
               host.getSelectedItems();
           }
       }
   }
