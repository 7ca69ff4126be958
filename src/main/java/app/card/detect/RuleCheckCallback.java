/*
 * Handles the reply of the X1 rule check started by RuleCheckClickListener. Both outcomes fill in
 * the tracking map that listener built, report it and dismiss the loading dialog. Success moves
 * the presenter to its upload-success path; failure reads title and body from the inherited result
 * and, for codes 100009 to 100011, relabels and rewires the screen's two buttons to listeners that
 * keep a reference to this callback, or for 100008 shows the register-failure view.
 */
package app.card.detect;

import android.text.Html;

import com.didi.safety.god.R;
import com.didi.safety.god.http.BaseInnerResult;
import com.didi.safety.god.http.SafetyResponse2;
import com.didi.safety.god.http.X1RuleCheckResp2;

import java.util.Map;

import app.sdk.base.http.ApiCallback;
import app.safety.report.ReportUtil;
import app.upgrade.util.Logger;

public class RuleCheckCallback extends ApiCallback<SafetyResponse2<X1RuleCheckResp2>, X1RuleCheckResp2> {
    public final RuleCheckClickListener binding;
    public final Map params;

    public RuleCheckCallback(RuleCheckClickListener binding, Map params) {
        this.binding = binding;
        this.params = params;
    }

    /**
     * Static accessor for the inherited result field, so listeners such as RentCarClickListener
     * can read the parsed rule-check body.
     */
    public static BaseInnerResult getResult(RuleCheckCallback callback) {
        return callback.result;
    }

    @Override
    public void onSuccess(X1RuleCheckResp2 resp) {
        // apiCode 100000 with code 1 marks success in the report.
        params.put("apiCode", 100000);
        params.put("code", 1);
        ReportUtil.report(params);

        binding.loadingDialog.dismiss();
        // 规则检查通过
        CardDetectPresenter.proxyUploadSuccess(binding.presenter);
    }


    @Override
    public void onFailed(int code, String errMsg) {
        Logger.info("x1RuleCheck onFailed, code===" + code + ", msg=" + errMsg);

        // Retryable failures are reported as code 3 without an apiCode; all others as code 2 with
        // the server code as apiCode.
        if (isRetryable(code)) {
            params.put("code", 3);
        } else {
            params.put("apiCode", code);
            params.put("code", 2);
        }
        params.put("errMsg", errMsg);
        ReportUtil.report(params);

        binding.loadingDialog.dismiss();
        BaseInnerResult result = this.result;
        // Title and body stay empty strings when no result was parsed, so the views below still
        // get non-null text.
        String title = "";
        String body = "";
        int resultCode = code;
        if (result != null) {
            title = ((X1RuleCheckResp2) result).title;
            body = ((X1RuleCheckResp2) result).body;
        }
        Logger.info("x1RuleCheck, title===" + title + ", body=" + body);
        // Any code other than the four handled below leaves the views unchanged once the dialog
        // closes.
        if (resultCode == 100009) {// 车型不符合规则
            binding.titleView.setText(title);
            binding.bodyView.setText(Html.fromHtml(body));
            binding.confirmButton.setText("换车绑定");
            binding.confirmButton.setOnClickListener(new ChangeCarClickListener(this));
            binding.recaptureButton.setText(R.string.safety_god_redetect_btn_text);
            binding.recaptureButton.setOnClickListener(new ActionSixClickListener(this));
        } else if (resultCode == 100010) {// 车型申诉中
            binding.titleView.setText(title);
            binding.bodyView.setText(Html.fromHtml(body));
            binding.confirmButton.setText(R.string.safety_god_redetect_btn_text);
            binding.confirmButton.setOnClickListener(new ActionSevenClickListener(this));
            binding.recaptureButton.setText("继续提交");
            binding.recaptureButton.setOnClickListener(new CarAppealClickListener(this));
        } else if (resultCode == 100011) {// 暂不支持公司车辆
            binding.titleView.setText(title);
            binding.bodyView.setText(Html.fromHtml(body));
            binding.confirmButton.setText(R.string.safety_god_redetect_btn_text);
            binding.confirmButton.setOnClickListener(new ActionEightClickListener(this));
            binding.recaptureButton.setText("租车/购车加盟");
            binding.recaptureButton.setOnClickListener(new RentCarClickListener(this));
        } else if (resultCode == 100008) {
            CardDetectPresenter.proxyShowRegisterFail(binding.presenter, title, body);
        }
    }
}
