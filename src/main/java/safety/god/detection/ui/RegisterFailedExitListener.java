package safety.god.detection.ui;

import android.view.View;

import com.didi.safety.god2020.ui.RegisterFailedFragment;

import safety.god.config.ConfigHolder;
import safety.god.config.SafetyNavigator;

public class RegisterFailedExitListener implements View.OnClickListener {
    public final boolean needReport;
    public final String reportMsg;
    public final RegisterFailedFragment fragment;

    public RegisterFailedExitListener(final RegisterFailedFragment fragment, final boolean needReport, final String reportMsg) {
        this.fragment = fragment;
        this.needReport = needReport;
        this.reportMsg = reportMsg;
    }

    @Override
    public void onClick(final View v) {
        // The report link opens only when requested. The activity finishes and 102 is sent either
        // way.
        if (needReport) {
            SafetyNavigator.openLink(reportMsg);
        }
        fragment.getActivity().finish();
        ConfigHolder.getInstance().notifyResult(102, "准入规则不通过");
    }
}
