package app.biz.ocr.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.didi.bizsafety.ocr.OcrResultsAct;

import net.melsatia.TextWatcherAdapter;

/**
 * Watches one field row (itemView) of the OCR results screen: the submit button is enabled only
 * while every field holds a value.
 */
public class FieldTextWatcher extends TextWatcherAdapter {
    public final OcrResultsAct activity;
    public final View itemView;

    public FieldTextWatcher(OcrResultsAct activity, View itemView) {
        this.activity = activity;
        this.itemView = itemView;
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean allFilled = true;
        for (Object field : OcrResultsAct.getFieldViews(activity).values()) {
            if (TextUtils.isEmpty(((EditText) field).getText().toString().trim())) {
                allFilled = false;
            }
        }
        if (activity.submitBtn != null) {
            activity.submitBtn.setEnabled(allFilled);
        }
    }
}
