/*
 * Submit handler that starts the X1 rule check: it shows a loading dialog, reports SUBMIT, builds
 * a tracking map and calls checkRule with the response's brand and series ids, passing itself and
 * the map to RuleCheckCallback, which completes and reports the map and updates these views.
 */
package app.card.detect;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.didi.safety.god.http.UploadResp2;
import com.didi.sdk.view.dialog.ProgressDialogFragment;

import java.util.HashMap;
import java.util.Map;

import app.safety.detect.card.net.SafetyHttpClient;

public class RuleCheckClickListener implements View.OnClickListener {

    public final CardDetectPresenter presenter;
    public final UploadResp2 resp;
    public final TextView titleView;
    public final TextView bodyView;
    public final Button confirmButton;
    public final Button recaptureButton;
    public final ProgressDialogFragment loadingDialog;


    public RuleCheckClickListener(CardDetectPresenter presenter, ProgressDialogFragment loadingDialog, UploadResp2 resp, TextView titleView, TextView bodyView, Button confirmButton, Button recaptureButton) {
        this.presenter = presenter;
        this.loadingDialog = loadingDialog;
        this.resp = resp;
        this.titleView = titleView;
        this.bodyView = bodyView;
        this.confirmButton = confirmButton;
        this.recaptureButton = recaptureButton;
    }

    @Override
    public void onClick(View v) {
        loadingDialog.show(presenter.host.getSupportFragmentManager(), "loading");

        CardDetectPresenter.proxyReportCmd(presenter, "SUBMIT");

        // 上报埋点参数
        Map params = new HashMap();
        params.put("cmd", "X1RuleCheck");
        // The map starts with just the command and card name; RuleCheckCallback adds apiCode, code
        // and errMsg before reporting.
        params.put("collectType", presenter.cardData.getCardName());

        // VinAnalyzeCallback overwrites brandId and seriesId on the response it holds, so if that
        // is this object the analysed ids are sent.
        SafetyHttpClient.getInstance().checkRule(resp.brandId, resp.seriesId, new RuleCheckCallback(this, params));
    }
}
