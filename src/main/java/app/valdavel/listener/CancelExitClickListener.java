/*
 * On click, finishes the fragment's activity and then calls onFailed on the DcepTask callback when
 * one is set. Behaves exactly like the back and close exit listeners.
 */
package app.valdavel.listener;

import android.view.View;

import com.garmetro.finance.dcep.DcepTask;
import com.garmetro.finance.dcep.fragment.DcepPayInfoFragment;
import com.garmetro.finance.dcep.view.state.DcepStateView;

public class CancelExitClickListener implements DcepStateView.UpgradeCallback {
    public final DcepPayInfoFragment fragment;


    public CancelExitClickListener(DcepPayInfoFragment fragment) {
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
