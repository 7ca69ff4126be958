/*
 * Click listener that passes the detect screen's back click to the detect activity's static back
 * handler, together with the activity it was built with.
 */
package app.galnozo.callback;

import android.view.View;

import com.didichuxing.diface.gauze.act.DiFaceGauzeDetectActivity;

public class DetectBackClickListener implements View.OnClickListener {

    public final DiFaceGauzeDetectActivity activity;

    public DetectBackClickListener(DiFaceGauzeDetectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DiFaceGauzeDetectActivity.handleBack(activity);
    }
}
