/*
 * Confirm handler that passes the selected channel id to the presenter's onStepFinished, which
 * VerifyPresenter dispatches on, and then tracks openClick.
 */
package app.verify.listener;

import android.view.View;

import com.didi.payment.auth.R;
import com.didi.payment.auth.feature.verify.fragmemt.VerifyDialogFragment;
import com.didi.sdk.util.ToastHelper;

import app.verify.util.AnalyticsConstants;
import app.verify.util.OmegaTracker;
import app.pay.verify.view.VerifyContract;
import app.util4.MiscUtils;
import omega.device.NetworkInfoUtil;

public class VerifyConfirmClickListener implements View.OnClickListener {

    public final VerifyDialogFragment fragment;

    public VerifyConfirmClickListener(VerifyDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Without a network it only shows auth_net_work_fail and returns, so neither
        // onStepFinished nor the tracking runs.
        if (!NetworkInfoUtil.isNetworkAvailable(fragment.getActivity())) {
            ToastHelper.i(fragment.getActivity(), VerifyDialogFragment.getAttachedContext(fragment).getString(R.string.auth_net_work_fail));
            return;
        }
        // Taps that MiscUtils.isFastDoubleClick judges too fast are dropped before any step
        // starts.
        if (MiscUtils.isFastDoubleClick()) {
            return;
        }
        VerifyContract.VerifyPresenter presenter = VerifyDialogFragment.getPresenter(fragment);
        presenter.onStepFinished(VerifyDialogFragment.getSelectedChannelId(fragment));
        //点击开通
        OmegaTracker.track(AnalyticsConstants.EventId.openClick);
    }

}
