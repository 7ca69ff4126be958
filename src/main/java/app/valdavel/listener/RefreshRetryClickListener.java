/*
 * On click, calls the presenter's requestOrder again without tracking anything, which is the same
 * action as RefreshClickListener.
 */
package app.valdavel.listener;

import android.view.View;

import com.garmetro.finance.dcep.fragment.DcepPayInfoFragment;
import com.garmetro.finance.dcep.view.state.DcepStateView;

public class RefreshRetryClickListener implements DcepStateView.UpgradeCallback {
    public final DcepPayInfoFragment fragment;

    public RefreshRetryClickListener(DcepPayInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DcepPayInfoFragment.getPresenterOf(fragment).requestOrder();
    }
}
