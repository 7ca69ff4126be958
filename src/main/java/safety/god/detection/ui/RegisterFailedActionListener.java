/*
 * Click handler on the register-failed screen that removes the fragment and then runs its
 * recapture action, if one is set. This lets the user try the capture again.
 */
package safety.god.detection.ui;

import android.view.View;

import com.didi.safety.god2020.ui.RegisterFailedFragment;

import safety.god.utils.DetectionController;

public class RegisterFailedActionListener implements View.OnClickListener {
    public final RegisterFailedFragment fragment;

    public RegisterFailedActionListener(final RegisterFailedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        DetectionController.removeFragment(fragment);
        if (RegisterFailedFragment.getRecaptureAction(fragment) != null) {
            RegisterFailedFragment.getRecaptureAction(fragment).run();
        }
    }

}
