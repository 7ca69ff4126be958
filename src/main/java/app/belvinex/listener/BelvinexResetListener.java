/*
 * Click handler that dismisses the bioassay activity's notify dialog and then calls the activity's
 * static restart on the same activity.
 */
package app.belvinex.listener;

import android.view.View;

import com.didichuxing.diface.biz.bioassay.fpp.DiFaceFppBioassayActivity;

public class BelvinexResetListener implements View.OnClickListener {
    public final DiFaceFppBioassayActivity activity;

    public BelvinexResetListener(DiFaceFppBioassayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed first, so it is already gone when restart runs; getNotifyDialog
        // must return a dialog here.
        DiFaceFppBioassayActivity.getNotifyDialog(activity).dismiss();
        DiFaceFppBioassayActivity.restart(activity);
    }
}
