/*
 * Receives the raw JSON reply of the image and video upload and turns it into the result screen.
 * It records in the presenter whether the code was 100000, parses the result field into
 * UploadResp2, toggles the help link, then switches on the code to show the incomplete-fields
 * view, the register failure, the VIN error or X1 check views, or a VIN-mismatch exit. The views
 * and captured media given at construction are handed on to presenter helpers and to click
 * listeners that keep a reference back to this callback.
 */
package app.card.detect;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.didi.safety.god.R;
import com.didi.safety.god.http.UploadResp2;

import foundation.util.JsonUtils;
import app.net.rpc.RpcService.RpcCallback;
import app.detection.ui.CaptureSession.DetectImageInfo;
import app.detection.ui.CaptureSession.DetectVideoInfo;
import app.safety.detect.base.config.ConfigHolder;
import app.upgrade.util.Logger;
import app.safety.detect.base.util.QualityChecker;

import java.io.IOException;

import org.json.JSONObject;

public class UploadResultCallback implements RpcCallback {
    public final CardDetectPresenter presenter;
    public final View rootView;
    public final TextView titleView;
    public final DetectImageInfo detector;
    public final DetectVideoInfo resultInfo;
    public final Button confirmButton;
    public final Button recaptureButton;

    public UploadResultCallback(CardDetectPresenter presenter, View rootView, TextView titleView,
                                DetectImageInfo detector, DetectVideoInfo resultInfo, Button confirmButton, Button recaptureButton) {
        this.presenter = presenter;
        this.rootView = rootView;
        this.titleView = titleView;
        this.detector = detector;
        this.resultInfo = resultInfo;
        this.confirmButton = confirmButton;
        this.recaptureButton = recaptureButton;
    }

    /**
     * A transport failure is logged and the screen is left as it is.
     */
    @Override
    public void onFailure(IOException e) {
        Logger.info("upload fail, msg===" + e.getMessage());
    }

    @Override
    public void onSuccess(Object value) {
        Logger.info("upload resp callback, value===" + value);
        try {
            JSONObject json = (JSONObject) value;
            // A null reply is logged and ignored, leaving the presenter's upload flag untouched.
            if (json == null) {
                Logger.warn("upload resp data is null!!!");
                return;
            }
            int code = json.optInt("code");
            // Every other code, including the error codes handled below, sets the flag to false.
            CardDetectPresenter.setUploading(presenter, code == 100000);// 正常图片上传成功
            if (presenter.host != null) {
                // The host is re-attached to ConfigHolder only when the presenter still has one.
                ConfigHolder.getInstance().attach(presenter.host);
            }

            json.optString("message");

            // When the parsed result is null, handling ends here with the upload flag and host
            // already updated.
            UploadResp2 resp = JsonUtils.fromJson(json.optString("result"), UploadResp2.class);
            if (resp == null) {
                Logger.warn("upload resp data.result is null!!!");
                return;
            }
            if (CardDetectPresenter.isUploading(presenter)) {
                Logger.info("uploaded img===" + resp.img + ", video=" + resp.video);
            }

            // 帮助中心
            boolean showCallService = resp.showHelp;
            TextView helpTv = (TextView) rootView.findViewById(R.id.help_tv);
            // INVISIBLE rather than GONE keeps the help link's space in the layout when hidden.
            helpTv.setVisibility(showCallService ? View.VISIBLE : View.INVISIBLE);
            if (showCallService) {
                CardDetectPresenter.proxyReportCmd(presenter, "CALLCUSTOMER");
                helpTv.setOnClickListener(new CallCustomerClickListener(this, resp));
            }

            // Code 100004 swaps the normal container for the not-completed one, shows the
            // bugFieldTips HTML and wires the skip and recapture buttons.
            if (code == 100004) {
                String result = resp.bugFieldTips;
                rootView.findViewById(R.id.result_normal_container).setVisibility(View.GONE);
                rootView.findViewById(R.id.result_not_completed_container).setVisibility(View.VISIBLE);
                titleView.setText(R.string.safety_god_detect_result_confirm_text_not_completed);
                TextView resultTv = (TextView) rootView.findViewById(R.id.result_not_completed_tv);
                resultTv.setText(Html.fromHtml(result));
                // 跳过按钮
                CardDetectPresenter.proxyReportCmd(presenter, "SKIP");
                rootView.findViewById(R.id.skip_btn).setOnClickListener(new SkipClickListener(this, resp));
                // 重新拍摄按钮
                rootView.findViewById(R.id.recapture_btn).setOnClickListener(new ActionThreeClickListener(this));
            } else if (code == 100005) {
                CardDetectPresenter.proxyShowRegisterFail(presenter, resp.title, resp.body);
            } else if (code == 100006) {
                titleView.setText(R.string.safety_god_detect_result_confirm_text_x1);
                // For 100006 the title always changes, but the VIN error and mismatch container
                // appear only for X1 card specs.
                if (QualityChecker.isX1(presenter.cardSpec)) {
                    rootView.findViewById(R.id.result_normal_container).setVisibility(View.GONE);
                    rootView.findViewById(R.id.tv_vin_error).setVisibility(View.VISIBLE);
                    ViewGroup resultMismatchContainer = (ViewGroup) rootView.findViewById(R.id.result_not_completed_container);
                    resultMismatchContainer.setVisibility(View.VISIBLE);
                    CardDetectPresenter.proxyShowResultNotCompleted(presenter, titleView, resultMismatchContainer, resp, detector, resultInfo);
                }
            } else if (code == 100017) {
                if (QualityChecker.isX1(presenter.cardSpec)) {
                    // The trailing true here contrasts with ResubmitClickListener, which passes
                    // false.
                    CardDetectPresenter.proxyShowX1Check(presenter, titleView, confirmButton, rootView, resp, detector, resultInfo, true);
                }
            } else if (code == 100012) {// vin码不一致
                // Code 100012 shows the server title, turns the confirm button into an exit via
                // VinMismatchClickListener and hides recapture.
                titleView.setText(resp.title);
                rootView.findViewById(R.id.result_normal_container).setVisibility(View.VISIBLE);
                confirmButton.setText("返回，添加新车辆");
                confirmButton.setOnClickListener(new VinMismatchClickListener(this));
                recaptureButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any exception while casting or updating views, such as a reply that is not a
            // JSONObject, is logged and swallowed.
            Logger.error(e);
        }
    }

}
