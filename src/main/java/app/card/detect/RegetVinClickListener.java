/*
 * Click handler that re-runs VIN analysis for an upload response: it shows a loading dialog,
 * reports CLICKREGETVIN, advances the presenter's verify-retry step, then sends resp.vin to the
 * HTTP client with a VinAnalyzeCallback that reads this listener's dialog, views and response.
 */
package app.card.detect;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.didi.safety.god.http.UploadResp2;
import com.didi.sdk.view.dialog.ProgressDialogFragment;

import app.safety.detect.card.net.SafetyHttpClient;

/**
 * 重新分析vin码
 */

public class RegetVinClickListener implements View.OnClickListener {

    public final CardDetectPresenter presenter;
    public final UploadResp2 resp;
    public final Button regetButton;
    public final TextView carInfoView;
    public final ProgressDialogFragment loadingDialog;

    public RegetVinClickListener(CardDetectPresenter presenter, ProgressDialogFragment loadingDialog,
                                 UploadResp2 resp, Button regetButton, TextView carInfoView) {
        this.presenter = presenter;
        this.loadingDialog = loadingDialog;
        this.resp = resp;
        this.regetButton = regetButton;
        this.carInfoView = carInfoView;
    }

    @Override
    public void onClick(View v) {// vin分析
        loadingDialog.show(presenter.host.getSupportFragmentManager(), "loading");
        CardDetectPresenter.proxyReportCmd(presenter, "CLICKREGETVIN");
        CardDetectPresenter.nextVerifyRetry(presenter);
        // VinAnalyzeCallback dismisses the dialog shown above on both success and failure.
        SafetyHttpClient.getInstance().analyzeVin(resp.vin, new VinAnalyzeCallback(this));
    }
}
