/*
 * Close-button handler that delegates to the activity's static close method; all of the closing
 * behavior lives there.
 */
package app.ocr.ui;

import android.view.View;

import com.didi.bizsafety.ocr.OcrResultsAct;

// Minimal click handler for the close button
public class ResultsCloseClickListener implements View.OnClickListener {
    public final OcrResultsAct activity;

    public ResultsCloseClickListener(OcrResultsAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        OcrResultsAct.close(activity);
    }
}
