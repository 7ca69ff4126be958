/*
 * Click handler that exits the register-failed screen. It opens the appeal link when one is
 * offered, finishes the host activity and reports result 102.
 */
package safety.god.detection.ui;

import android.view.View;

import com.didi.safety.god2020.ui.RegisterFailedFragment;

import safety.god.config.ConfigHolder;
import safety.god.config.SafetyNavigator;

public class RegisterFailedExitListener implements View.OnClickListener {
    public final boolean hasAppeal;
    public final String appealUrl;
    public final RegisterFailedFragment fragment;

    public RegisterFailedExitListener(final RegisterFailedFragment fragment, final boolean hasAppeal, final String appealUrl) {
        this.fragment = fragment;
        this.hasAppeal = hasAppeal;
        this.appealUrl = appealUrl;
    }

    @Override
    public void onClick(final View v) {
        // The appeal link opens only when there is one. The activity finishes and 102 is sent either
        // way.
        if (hasAppeal) {
            SafetyNavigator.openLink(appealUrl);
        }
        // The activity is finished before the result is sent.
        fragment.getActivity().finish();
        ConfigHolder.getInstance().notifyResult(102, "准入规则不通过");
    }
}
