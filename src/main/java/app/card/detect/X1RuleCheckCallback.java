/*
 * Handles the reply to the X1 rule check; both outcomes first report the params map and dismiss
 * the progress dialog. On failure the code picks the UI. Codes 100009, 100010 and 100011 fill the
 * not-completed container with the response's title, its HTML body and two re-wired buttons. Code
 * 100008 goes to the presenter's register-fail screen, and any other code shows msg as a toast. On
 * success the flow either waits for the submit button or continues the upload flow at once.
 */
package app.card.detect;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.didi.safety.god.R;
import com.didi.safety.god.http.BaseInnerResult;
import com.didi.safety.god.http.SafetyResponse2;
import com.didi.safety.god.http.X1RuleCheckResp2;
import com.didi.sdk.util.ToastHelper;
import com.didi.sdk.view.dialog.ProgressDialogFragment;

import java.util.Map;

import app.upgrade.util.Logger;
import app.safety.util.BaseCallback;
import app.safety.report.ReportUtil;

public class X1RuleCheckCallback extends BaseCallback<SafetyResponse2<X1RuleCheckResp2>, X1RuleCheckResp2> {

    public final CardDetectPresenter host; // cardDetectPresenter
    public final Map params; public final ProgressDialogFragment dialog;
    /**
     * autoSubmit chooses, in onSuccess, between arming submitButton and calling proxyUploadSuccess
     * directly; rootView and titleView are the views the failure branches rewrite.
     */
    public final boolean autoSubmit; public final Button submitButton; public final View rootView; public final TextView titleView;

    public X1RuleCheckCallback(CardDetectPresenter cardDetectPresenter, Map map, ProgressDialogFragment progressDialogFragment, boolean z, Button button, View view, TextView textView) {
        this.host = cardDetectPresenter;
        this.params = map;
        this.dialog = progressDialogFragment;
        this.autoSubmit = z;
        this.submitButton = button;
        this.rootView = view;
        this.titleView = textView;
    }

    // accessor for the last response
    public static BaseInnerResult resultOf(X1RuleCheckCallback callback) {
        // Exposes the inherited result field, which onFailed reads for title and body, to code
        // holding a reference to this callback.
        return callback.result;
    }

    @Override
    public void onFailed(int code, String msg) {
        Logger.debug("x1RuleCheck onFailed, code===" + code + ", msg=" + msg);

        // Codes that isBlockCode accepts are reported as code 3 without apiCode; all others record
        // apiCode and code 2.
        if (isBlockCode(code)) {
            params.put("code", 3);
        } else {
            params.put("apiCode", code);
            params.put("code", 2);
        }


        params.put("errMsg", msg);
        ReportUtil.report(params);

        dialog.dismiss();

        String ruleTitle = "";
        String ruleBody = "";
        // Without a parsed result, the title and body stay empty, so the three container branches
        // show no rule text.
        if (result != null) {
            ruleTitle = ((X1RuleCheckResp2)result).title;
            ruleBody = ((X1RuleCheckResp2) result).body;
        }
        Logger.debug("x1RuleCheck, title===" + ruleTitle + ", body=" + ruleBody);
        // This lookup runs for every code, so the container and its three children must exist in
        // rootView even when only a toast follows.
        ViewGroup container = (ViewGroup) rootView.findViewById(R.id.result_not_completed_container);
        Button viewOk = container.findViewById(R.id.skip_btn);
        Button viewCancel = container.findViewById(R.id.recapture_btn);
        TextView page = container.findViewById(R.id.result_not_completed_tv);
        if (code == 100009) { // 换车绑定
            titleView.setText(ruleTitle);
            // Html.fromHtml renders the body's markup as styled text.
            page.setText(Html.fromHtml(ruleBody));

            viewOk.setText("换车绑定");
            // Each container branch gives both buttons fresh listeners built around this callback,
            // replacing any listener set by an earlier failure.
            viewOk.setOnClickListener(new FingerprintStore(this));

            viewCancel.setText(R.string.safety_god_redetect_btn_text);
            viewCancel.setOnClickListener(new InitRunnable(this));

            // Hides the normal result view and shows the VIN error line and the not-completed
            // container; the same three visibility steps end each container branch.
            rootView.findViewById(R.id.result_normal_container).setVisibility(View.GONE);
            rootView.findViewById(R.id.tv_vin_error).setVisibility(View.VISIBLE);
            container.setVisibility(View.VISIBLE);
        } else if (code == 100010) {
            titleView.setText(ruleTitle);
            page.setText(Html.fromHtml(ruleBody));

            viewOk.setText(R.string.safety_god_redetect_btn_text);
            viewOk.setOnClickListener(new DelayedInitRunnable(this));

            viewCancel.setText("继续提交");
            viewCancel.setOnClickListener(new DefaultDelayedInitRunnable(this));

            rootView.findViewById(R.id.result_normal_container).setVisibility(View.GONE);
            rootView.findViewById(R.id.tv_vin_error).setVisibility(View.VISIBLE);
            container.setVisibility(View.VISIBLE);
        } else if (code == 100011) { // 租车/购车加盟
            titleView.setText(ruleTitle);
            page.setText(Html.fromHtml(ruleBody));

            viewOk.setText(R.string.safety_god_redetect_btn_text);
            viewOk.setOnClickListener(new CheckRunnable(this));

            viewCancel.setText("租车/购车加盟");
            viewCancel.setOnClickListener(new PostFeedTask(this));

            rootView.findViewById(R.id.result_normal_container).setVisibility(View.GONE);
            rootView.findViewById(R.id.tv_vin_error).setVisibility(View.VISIBLE);
            container.setVisibility(View.VISIBLE);
        } else if (code == 100008) {
            // 100008 leaves the container untouched and hands the title and body to the presenter.
            CardDetectPresenter.proxyShowRegisterFail(host, ruleTitle, ruleBody);
        } else {
            ToastHelper.j(host.activity, msg);
        }

    }

    @Override
    public void onSuccess(X1RuleCheckResp2 resp2) {
        params.put("apiCode", 100000);
        params.put("code", 1);
        ReportUtil.report(params);


        dialog.dismiss();
        if (autoSubmit) {
            // No presenter call happens here; the flow continues only from the listener installed
            // on submitButton.
            submitButton.setOnClickListener(new CardValidator(this));
        } else {
            CardDetectPresenter.proxyUploadSuccess(host);
        }
    }
}
