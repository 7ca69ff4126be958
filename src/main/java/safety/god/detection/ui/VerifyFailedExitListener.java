/*
 * Click handler that exits the verify-failed screen with result 113. The old-flow branch also
 * resets ConfigHolder before finishing the activity, while the new flow keeps it.
 */
package safety.god.detection.ui;

import android.view.View;

import com.didi.safety.god2020.ui.VerifyFailedFragment;

import safety.god.config.ConfigHolder;
import app.upgrade.util.Logger;

public class VerifyFailedExitListener implements View.OnClickListener {
    public final VerifyFailedFragment fragment;

    public VerifyFailedExitListener(final VerifyFailedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        // Both branches finish the activity before sending 113. They differ only in the reset.
        if (VerifyFailedFragment.isNewNortaNix(fragment)) {
            Logger.logWithTag("SafetyGod", "exit from newNortaNix");
            fragment.getActivity().finish();
            ConfigHolder.getInstance().notifyResult(113, "准入规则不通过");
        } else {
            Logger.logWithTag("SafetyGod", "exit from oldNortaNix");
            ConfigHolder.getInstance().reset();
            fragment.getActivity().finish();
            ConfigHolder.getInstance().notifyResult(113, "准入规则不通过");
        }
    }
}
