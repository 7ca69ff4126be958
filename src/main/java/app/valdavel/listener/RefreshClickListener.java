/*
 * Reloads the order through the presenter's requestOrder on click, with no tracking; it does the
 * same as RefreshRetryClickListener.
 */
package app.valdavel.listener;

import android.view.View;

import com.garmetro.finance.dcep.fragment.DcepPayInfoFragment;
import com.garmetro.finance.dcep.view.state.DcepStateView;

public class RefreshClickListener implements DcepStateView.UpgradeCallback {
    public final DcepPayInfoFragment fragment;

    public RefreshClickListener(DcepPayInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DcepPayInfoFragment.getPresenterOf(fragment).requestOrder();
    }
}
