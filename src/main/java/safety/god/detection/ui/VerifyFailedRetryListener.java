/*
 * Retry click handler on the verify-failed screen that removes the fragment and then runs its
 * recapture action, if one is set.
 */
package safety.god.detection.ui;

import android.view.View;

import com.didi.safety.god2020.ui.VerifyFailedFragment;

import safety.god.utils.DetectionController;

public class VerifyFailedRetryListener implements View.OnClickListener {
    public final VerifyFailedFragment fragment;

    public VerifyFailedRetryListener(final VerifyFailedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        DetectionController.removeFragment(fragment);
        if (VerifyFailedFragment.getRecaptureAction(fragment) != null) {
            VerifyFailedFragment.getRecaptureAction(fragment).run();
        }
    }
}
