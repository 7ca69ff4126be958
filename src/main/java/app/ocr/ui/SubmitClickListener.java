/*
 * Validates the result form and submits it. Name and end date are required in every case. An ID
 * card also needs its number; otherwise driver ID, issue date and car type are required too. The
 * first empty field ends the click without any message, and the collected values go to the
 * activity's submit method.
 */
package app.ocr.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.didi.bizsafety.ocr.OcrResultsAct;

import java.util.HashMap;

// Minimal click handler for submit button
public class SubmitClickListener implements View.OnClickListener {
    public final OcrResultsAct activity;

    public SubmitClickListener(OcrResultsAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Values go into the map only after all checks pass, so a partial map is never submitted.
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Field views are looked up by key and cast to EditText. Trimming means input made only of
        // whitespace counts as empty.
        String name = ((EditText) OcrResultsAct.getFieldViews(activity).get("name")).getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            return;
        }
        String endDate = ((EditText) OcrResultsAct.getFieldViews(activity).get("endDate")).getText().toString().trim();
        if (TextUtils.isEmpty(endDate)) {
            return;
        }
        // The document type decides the key set: name, idcard and endDate, or else name, driverId,
        // issueDate, endDate and carType.
        if (OcrResultsAct.isIdCard(activity)) {
            String idCard = ((EditText) OcrResultsAct.getFieldViews(activity).get("idcard")).getText().toString().trim();
            if (TextUtils.isEmpty(idCard)) {
                return;
            }
            map.put("name", name);
            map.put("idcard", idCard);
            map.put("endDate", endDate);
        } else {
            String driverId = ((EditText) OcrResultsAct.getFieldViews(activity).get("driverId")).getText().toString().trim();
            if (TextUtils.isEmpty(driverId)) {
                return;
            }
            String issueDate = ((EditText) OcrResultsAct.getFieldViews(activity).get("issueDate")).getText().toString().trim();
            if (TextUtils.isEmpty(issueDate)) {
                return;
            }
            String carType = ((EditText) OcrResultsAct.getFieldViews(activity).get("carType")).getText().toString().trim();
            if (TextUtils.isEmpty(carType)) {
                return;
            }
            map.put("name", name);
            map.put("driverId", driverId);
            map.put("issueDate", issueDate);
            map.put("endDate", endDate);
            map.put("carType", carType);
        }
        OcrResultsAct.submit(activity, map);
    }
}
