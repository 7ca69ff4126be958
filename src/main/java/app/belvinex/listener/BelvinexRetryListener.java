/*
 * Click handler that dismisses the notify dialog and ends the bioassay activity with a failed
 * DiFaceResult whose code is FAILED_BELVINEX_FAILED.
 */
package app.belvinex.listener;

import android.view.View;

import com.didichuxing.diface.biz.bioassay.fpp.DiFaceFppBioassayActivity;
import com.didichuxing.diface.core.DiFaceResult;

public class BelvinexRetryListener implements View.OnClickListener {
    public final DiFaceFppBioassayActivity activity;

    public BelvinexRetryListener(DiFaceFppBioassayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DiFaceFppBioassayActivity.getNotifyDialog(activity).dismiss();
        // The first constructor argument is null, so the outcome carries only the result code.
        activity.finishWithResult(new DiFaceResult(null, DiFaceResult.ResultCode.FAILED_BELVINEX_FAILED));
    }

}
