/*
 * Handles the close button. It tracks closeClick, reports failure code -2 for the selected channel
 * to the fragment's result callback when one is set, and then closes the fragment.
 */
package app.verify.listener;

import android.view.View;

import com.didi.payment.auth.feature.verify.fragmemt.VerifyDialogFragment;

import app.verify.util.AnalyticsConstants;
import app.verify.util.OmegaTracker;

public class VerifyCloseClickListener implements View.OnClickListener {

    public final VerifyDialogFragment fragment;

    public VerifyCloseClickListener(VerifyDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        //点击x
        OmegaTracker.track(AnalyticsConstants.EventId.closeClick);
        if (VerifyDialogFragment.getResultCallback(fragment) != null) {
            VerifyDialogFragment.getResultCallback(fragment).onFailure(VerifyDialogFragment.getSelectedChannelId(fragment), -2);
        }
        // Closes even when no callback is set.
        fragment.close();
    }

}
