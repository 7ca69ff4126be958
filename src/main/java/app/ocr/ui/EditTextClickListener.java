/*
 * Opens the activity's date picker for one edit field when the field is tapped. It passes along
 * whether a long-term option is offered and whether the field holds an issue date.
 */
package app.ocr.ui;

import android.view.View;
import android.widget.EditText;

import com.didi.bizsafety.ocr.OcrResultsAct;

// Minimal click handler for editing text field
public class EditTextClickListener implements View.OnClickListener {
    public final OcrResultsAct activity;
    public final EditText editText;
    public final boolean showLongDate;
    public final boolean isIssueDate;

    public EditTextClickListener(OcrResultsAct activity, EditText editText, boolean showLongDate, boolean isIssueDate) {
        this.activity = activity;
        this.editText = editText;
        this.showLongDate = showLongDate;
        this.isIssueDate = isIssueDate;
    }

    @Override
    public void onClick(View v) {
        OcrResultsAct.showDatePicker(activity, editText, showLongDate, isIssueDate);
    }
}
