/*
 * Closing runs the shared exit path: finish the fragment's activity, then tell the DcepTask
 * callback, if present, that the payment failed.
 */
package app.valdavel.listener;

import android.view.View;

import com.garmetro.finance.dcep.DcepTask;
import com.garmetro.finance.dcep.fragment.DcepPayInfoFragment;
import com.garmetro.finance.dcep.view.state.DcepStateView;

public class CloseExitClickListener implements DcepStateView.UpgradeCallback {
    public final DcepPayInfoFragment fragment;

    public CloseExitClickListener(DcepPayInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.activity.finish();
        DcepTask.CallBack callback = DcepTask.getInstance().getCallback();
        if (callback != null) {
            callback.onFailed();
        }
    }
}
