/*
 * Turns the picker's three selected labels back into a timestamp and passes it to the date
 * listener.
 */
package app.ocr.ui;

import java.util.Calendar;
import java.util.List;

import d.d.D.F.picker.TextPickerItem;
import d.d.D.F.picker.SelectionCallback;

// Minimal selection callback for date picker
public class DateSelectionListener implements SelectionCallback<TextPickerItem> {
    public final DatePickerHelper owner;
    public final DatePickerHelper.OnDateSelectedListener listener;

    public DateSelectionListener(DatePickerHelper owner, DatePickerHelper.OnDateSelectedListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onSelected(List<TextPickerItem> list, int[] ints) {
        // Without a listener, the selection is dropped.
        if (listener != null) {
            // The calendar starts from the current time, so hour, minute and second come from now
            // and are not set to midnight.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, Integer.parseInt(DatePickerHelper.extractLeadingNumber(owner, list.get(0).getText())));
            // The leading digits of each label are parsed; "3月" gives 3, which is stored as
            // Calendar.MONTH 2 because Calendar months are 0-based.
            calendar.set(Calendar.MONTH, Integer.parseInt(DatePickerHelper.extractLeadingNumber(owner, list.get(1).getText())) - 1);
            calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(DatePickerHelper.extractLeadingNumber(owner, list.get(2).getText())));
            listener.onDateSelected(calendar.getTimeInMillis());
        }
    }
}
