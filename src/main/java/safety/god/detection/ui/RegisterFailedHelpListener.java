/*
 * Click handler that opens the help page, using the parameters held by the register-failed
 * fragment.
 */
package safety.god.detection.ui;

import android.view.View;

import com.didi.safety.god2020.ui.RegisterFailedFragment;

import safety.god.config.SafetyNavigator;

public class RegisterFailedHelpListener implements View.OnClickListener {
    public final RegisterFailedFragment fragment;

    public RegisterFailedHelpListener(final RegisterFailedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        SafetyNavigator.openPage(fragment.params);
    }
}
