package app.ocr.ui;

import android.view.View;
import android.widget.EditText;

import com.didi.bizsafety.ocr.OcrResultsAct;

// Minimal click handler for editing text field
public class EditTextClickListener implements View.OnClickListener {
    public final OcrResultsAct activity;
    public final EditText editText;
    public final boolean isIdCard;
    public final boolean isLongTerm;

    public EditTextClickListener(OcrResultsAct activity, EditText editText, boolean isIdCard, boolean isLongTerm) {
        this.activity = activity;
        this.editText = editText;
        this.isIdCard = isIdCard;
        this.isLongTerm = isLongTerm;
    }

    @Override
    public void onClick(View v) {
        OcrResultsAct.showDatePicker(activity, editText, isIdCard, isLongTerm);
    }
}
