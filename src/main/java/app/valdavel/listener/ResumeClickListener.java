/*
 * Calls the presenter's poll on click, without the resetRetry step that RetryClickListener runs
 * first.
 */
package app.valdavel.listener;

import android.view.View;

import com.garmetro.finance.dcep.fragment.DcepPayInfoFragment;
import com.garmetro.finance.dcep.view.state.DcepStateView;

public class ResumeClickListener implements DcepStateView.UpgradeCallback {
    public final DcepPayInfoFragment fragment;

    public ResumeClickListener(DcepPayInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DcepPayInfoFragment.getPresenterOf(fragment).poll();
    }
}
