/*
 * Shows a non-cancelable dialog where the payer types a security code, acting as the CodeView that
 * a CodeCountdownController drives. setOrderInfo and setPayCallback must run before the dialog is
 * shown, because onCreate binds views using securityInfo and then creates the controller and
 * starts its countdown. The controller reports back through onResendCountdown, showLoading,
 * showNetworkError, onVerifySuccess and onVerifyError, and the listener classes reach the fields
 * through the static getters. A filled code goes to requestPayCode, a resend tap to
 * requestPrepayCode.
 */
package dcep.verify.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmetro.finance.dcep.R;
import com.garmetro.finance.dcep.net.response.DcepPrepayResponse;
import com.garmetro.finance.dcep.net.response.DcepUnifyResponse;
import com.garmetro.finance.dcep.view.edit.DcepVerifyCodeView;

import app.valdavel.listener.PayMethodListener;
import app.valdavel.payment.CodeCountdownController;
import dcep.callback.CodeView;
import dcep.support.KeyboardHelper;

public class PayVerifyDialog extends Dialog implements View.OnClickListener, CodeView {
    public PayMethodListener payCallback;
    /**
     * Created in onCreate, so the listeners and onClick expect onCreate to have run.
     */
    public CodeCountdownController presenter;

    public TextView resendText;
    public TextView stateText;
    public TextView titleText;
    public DcepVerifyCodeView codeView;
    public Context context;
    /**
     * Set through setOrderInfo and passed unchanged to every resend and verify request.
     */
    public String walletToken;
    public String payerBankCode;
    public String bankCode;
    public DcepPrepayResponse.SecurityInfo securityInfo;
    /**
     * Created lazily by showLoading; the hide paths call isShowing on it directly, so they expect
     * showLoading to have run first.
     */
    public Dialog loadingDialog;

    public PayVerifyDialog(Context context) {
        super(context);
        this.context = context;
    }
    /**
     * These static accessors let DialogShowListener, SecurityTypeListener and
     * VerifyCodeCompleteListener read this dialog's state.
     */
    public static PayMethodListener getPayCallback(PayVerifyDialog payVerifyDialog) {
        return payVerifyDialog.payCallback;
    }
    public static CodeCountdownController getPresenter(PayVerifyDialog payVerifyDialog) {
        return payVerifyDialog.presenter;
    }
    public static DcepVerifyCodeView getCodeView(PayVerifyDialog payVerifyDialog) {
        return payVerifyDialog.codeView;
    }
    public static String getWalletToken(PayVerifyDialog payVerifyDialog) {
        return payVerifyDialog.walletToken;
    }
    public static String getPayerBankCode(PayVerifyDialog payVerifyDialog) {
        return payVerifyDialog.payerBankCode;
    }
    public static String getBankCode(PayVerifyDialog payVerifyDialog) {
        return payVerifyDialog.bankCode;
    }

    @Override
    public void onResendCountdown(int leftSecond) {
        // Zero turns the resend text into an active link in the brighter color with this as
        // listener; any other count, such as 37, shows the remaining seconds in grey and removes
        // the listener so taps do nothing.
        if (leftSecond == 0) {
            resendText.setText(context.getResources().getString(R.string.dcep_resend));
            resendText.setTextColor(Color.parseColor("#5878B4"));
            resendText.setOnClickListener(this);
        } else {
            resendText.setText(context.getResources().getString(R.string.dcep_resend_tips, String.valueOf(leftSecond)));
            resendText.setTextColor(Color.parseColor("#858B9C"));
            resendText.setOnClickListener(null);
        }
    }

    @Override
    public void onClick(View v) {
        // Assumes the dialog was built with an Activity context; clicks are ignored once that
        // activity is finishing.
        Activity activity = (Activity) context;
        if (null == activity) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.close_imageView) {
            // Cancelling first keeps later ticks from updating a dismissed dialog.
            presenter.cancelCountdown();
            KeyboardHelper.hideKeyboard(context, codeView);
            dismiss();
            presenter.trackError( payCallback, "fin_pay_dcep_securitycode_close_ck");
        } else if (id == R.id.resend_textView) {
            presenter.trackError( payCallback, "fin_pay_dcep_securitycode_resend_ck");
            // Requests a new code for the same wallet token, payer bank code and bank code.
            presenter.requestPrepayCode(walletToken, payerBankCode, bankCode);
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
          // The content width is the screen width less the code margin on both sides, with height
          // wrapping the content.
          int width = context.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width - context.getResources().getDimensionPixelSize(R.dimen.dcep_code_margin) * 2, ViewGroup.LayoutParams.WRAP_CONTENT);

        View rootView = LayoutInflater.from(context).inflate(R.layout.dcep_fragment_verify_code, null);

        // Neither back nor an outside touch closes it, leaving the close image as the only user
        // exit.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setOnShowListener(new DialogShowListener(this));
        setContentView(rootView, layoutParams);
        // Views are bound before the controller starts counting, since its ticks write to
        // resendText.
        bindViews();
        initPresenter();

    }

    @Override
    public void showLoading() {
        if (null == loadingDialog) {
            loadingDialog = new Dialog(context, R.style.dcep_loading_dialog);
            loadingDialog.setContentView(R.layout.dcep_loadin_dialog_layout);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // Hiding the state text keeps an earlier error from showing during the new request.
        stateText.setVisibility(View.INVISIBLE);



    }

    @Override
    public void showNetworkError() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        stateText.setVisibility(View.VISIBLE);
        stateText.setText(context.getResources().getString(R.string.dcep_network_error));
        // Clearing the cells lets the payer type the whole code again.
        codeView.clearAllCodes();

    }

    private void bindViews() {
        findViewById(R.id.close_imageView).setOnClickListener(this);

        titleText = findViewById(R.id.code_dest_textView);
        codeView = findViewById(R.id.verify_code_view);
        codeView.setFirstCodeListener(new SecurityTypeListener(this));
        codeView.setInputCompleteListener(new VerifyCodeCompleteListener(this));
        stateText = findViewById(R.id.state_textView);
        resendText = findViewById(R.id.resend_textView);
        resendText.setOnClickListener(this);
        // For security type 1 the title names the mobile destination; a missing info map or empty
        // mobile returns early and skips the initial resend text, while any other type only sets
        // that text, showing 60 seconds.
        if (null != securityInfo) {
            if (securityInfo.securityType == 1) {
                if (null == securityInfo.info) return;
                if (TextUtils.isEmpty(securityInfo.info.get("mobile"))) {
                    titleText.setVisibility(View.INVISIBLE);
                    return;
                }
                titleText.setText(context.getResources().getString(R.string.dcep_code_dest, securityInfo.info.get("mobile")));
            }
            resendText.setText(context.getResources().getString(R.string.dcep_resend_tips, String.valueOf(60)));
        }

    }

    /**
     * Must be called before show for the title and countdown text to reflect securityInfo.
     */
    public void setOrderInfo(String walletToken, String payerBankCode, String bankCode, DcepPrepayResponse.SecurityInfo securityInfo) {
        this.walletToken = walletToken;
        this.payerBankCode = payerBankCode;
        this.bankCode = bankCode;
        this.securityInfo = securityInfo;


    }

    private void initPresenter() {
        presenter = new CodeCountdownController(this);
        presenter.startCountdown();
    }

    public void setPayCallback(PayMethodListener payCallback) {
        this.payCallback = payCallback;
    }


    @Override
    public void onVerifyError(DcepUnifyResponse response, int verifyType) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        stateText.setVisibility(View.VISIBLE);
        String errorMsg = response.errorMsg;
        stateText.setText(errorMsg);
        codeView.clearAllCodes();
    }

    @Override
    public void onVerifySuccess(DcepUnifyResponse response, int verifyType) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // 8: the response carries a DcepPrepayResponse
        if (verifyType == 8) {
            // A type 1 prepay result with a mobile number updates the title and calls
            // startCountdown again from 60; without a number the title is hidden and no new
            // countdown starts.
            DcepPrepayResponse dcepPrepayResponse = (DcepPrepayResponse) response.data;
            if (null != dcepPrepayResponse.securityInfo && dcepPrepayResponse.securityInfo.securityType == 1) {
                if (null == dcepPrepayResponse.securityInfo.info) return;
                if (TextUtils.isEmpty(dcepPrepayResponse.securityInfo.info.get("mobile"))) {
                    titleText.setVisibility(View.INVISIBLE);
                } else {
                    titleText.setText(context.getResources().getString(R.string.dcep_code_dest, dcepPrepayResponse.securityInfo.info.get("mobile")));
                    resendText.setText(context.getResources().getString(R.string.dcep_resend_tips, String.valueOf(60)));
                    presenter.startCountdown();
                }
            }

        } else {
            // Any other verifyType ends the flow: the event is tracked, the countdown cancelled,
            // this dialog and the keyboard closed, and payCallback, when set, told to dismiss its
            // dialog.
            presenter.trackError(payCallback, "fin_pay_dcep_securitycode_typ", response.data, response.errorMsg);
            presenter.cancelCountdown();
            dismiss();
            KeyboardHelper.hideKeyboard(context, codeView);
            if (null != payCallback) {
                this.payCallback.dismissDialog();
            }
        }


    }


}
