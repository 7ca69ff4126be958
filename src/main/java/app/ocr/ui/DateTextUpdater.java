/*
 * Writes a chosen date into an edit field. A positive timestamp is formatted with the activity's
 * date format, while 0 from the long-date button shows a fixed long-validity text.
 */
package app.ocr.ui;

import android.widget.EditText;

import com.didi.bizsafety.ocr.OcrResultsAct;
import com.didi.bizsafety.ocr.R;

import java.util.Date;

// Minimal listener that updates the EditText after selection
public class DateTextUpdater implements DatePickerHelper.OnDateSelectedListener {
    public final OcrResultsAct activity;
    public final EditText editText;

    public DateTextUpdater(OcrResultsAct activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onDateSelected(long date) {
        // Any value that is not positive, 0 included, takes the long-term branch.
        if (date > 0) {
            Date tmpDate = new Date(date);
            editText.setText(OcrResultsAct.getDateFormat(activity).format(tmpDate));
        } else {
            editText.setText(R.string.safety_ocr_long_valid_date_text);
        }
    }
}
