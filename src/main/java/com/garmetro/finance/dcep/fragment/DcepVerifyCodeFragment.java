/*
 * Shows a dialog, which cannot be cancelled by the back key or an outside touch, where the user
 * types a verification code, and reacts to the results. newInstance packs the security info,
 * wallet token and two bank codes into arguments, and onCreate reads them back. onCreateDialog
 * inflates the layout, wires the views and starts a CodeCountdownController built on this
 * fragment. Results come back through the overridden callbacks showLoading, showNetworkError,
 * onVerifyError and onVerifySuccess, which share loadingDialog and stateTextView.
 */
package com.garmetro.finance.dcep.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garmetro.finance.dcep.R;
import com.garmetro.finance.dcep.net.response.DcepPayResponse;
import com.garmetro.finance.dcep.net.response.DcepPrepayResponse;
import com.garmetro.finance.dcep.net.response.DcepUnifyResponse;
import com.garmetro.finance.dcep.view.edit.DcepVerifyCodeView;

import app.valdavel.listener.VerifyCodeInputListener;
import app.valdavel.listener.VerifyDialogShowListener;
import app.valdavel.payment.CodeCountdownController;
import dcep.support.KeyboardHelper;
import dcep.callback.CodeView;

/**
 * Fields fill in two stages: the argument values in onCreate, then the views and presenter in
 * onCreateDialog; until then they are null.
 */
@Deprecated
public class DcepVerifyCodeFragment extends DcepBaseDialogFragment implements View.OnClickListener, CodeView {
    public DcepVerifyCodeView codeView;
    public TextView destTextView;
    public TextView stateTextView;
    public TextView resendTextView;
    public DcepPrepayResponse.SecurityInfo securityInfo;
    public Dialog loadingDialog;
    public CodeCountdownController presenter;
    public String walletToken;
    public String payerBankCode;
    public String bankCode;

    /**
     * Static accessors return the fields as they stand, so they give null before onCreate or
     * onCreateDialog has run.
     */
    public static DcepVerifyCodeView getCodeView(DcepVerifyCodeFragment fragment) {
        return fragment.codeView;
    }

    public static String getWalletToken(DcepVerifyCodeFragment fragment) {
        return fragment.walletToken;
    }

    public static String getPayerBankCode(DcepVerifyCodeFragment fragment) {
        return fragment.payerBankCode;
    }

    public static String getBankCode(DcepVerifyCodeFragment fragment) {
        return fragment.bankCode;
    }

    public static CodeCountdownController getPresenter(DcepVerifyCodeFragment fragment) {
        return fragment.presenter;
    }

    @Override
    public void onResendCountdown(int seconds) {
        // At 0 seconds the resend label shows the resend text in one colour and becomes clickable;
        // any other value shows the seconds left in another colour and detaches the click
        // listener.
        if (seconds == 0) {
            resendTextView.setText(getResources().getString(R.string.dcep_resend));
            resendTextView.setTextColor(Color.parseColor("#EB6F36"));
            resendTextView.setOnClickListener(this);
        } else {
            // 更新剩余时间
            resendTextView.setText(getResources().getString(R.string.dcep_resend_tips, String.valueOf(seconds)));
            resendTextView.setTextColor(Color.parseColor("#858B9C"));
            resendTextView.setOnClickListener(null);
        }
    }

    @Override
    public void onClick(View v) {

        // Clicks are ignored once the host activity is gone or finishing, since both branches
        // touch the dialog or start a request.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (v.getId() == R.id.close_imageView) {
            // 取消
            presenter.cancelCountdown();
            dismissAllowingStateLoss();
        } else if (v.getId() == R.id.resend_textView) {
            // 重发
            presenter.requestPrepayCode(walletToken, payerBankCode, bankCode);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments all four fields stay null, and bindViews then skips the destination
        // and resend text.
        if (args == null) {
            return;
        }
        securityInfo = (DcepPrepayResponse.SecurityInfo) args.getSerializable("security_info");
        walletToken = args.getString("wallet_token");
        payerBankCode = args.getString("payer_bank_code");
        bankCode = args.getString("bank_code");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Width is the screen width minus the margin dimen on each side, e.g. 1080 px with a 48 px
        // margin gives 984 px. Since outside touches and back do not cancel, only onClick or
        // onVerifySuccess close it.
        Dialog dialog = new Dialog(activity, R.style.dcep_code_dialog);
        View fragmentView = LayoutInflater.from(activity).inflate(R.layout.dcep_fragment_verify_code, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(getResources().getDisplayMetrics().widthPixels - getResources().getDimensionPixelSize(R.dimen.dcep_code_margin) * 2, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnShowListener(new VerifyDialogShowListener(this));
        dialog.setContentView(fragmentView, params);
        // Views are bound before the presenter starts, so resendTextView exists for
        // onResendCountdown.
        bindViews(fragmentView);
        initPresenter();
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void showLoading() {
        // Created on first use and then reused; the isShowing check avoids showing it twice, and
        // the old error text is hidden while a request runs.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(activity, R.style.dcep_loading_dialog);
            loadingDialog.setContentView(R.layout.dcep_loadin_dialog_layout);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        stateTextView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showNetworkError() {
        // Relies on showLoading having run first, since loadingDialog is only created there.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        stateTextView.setVisibility(View.VISIBLE);
        stateTextView.setText(getResources().getString(R.string.dcep_network_error));
    }

    /**
     * The values go into the arguments bundle so they are kept when the fragment is recreated;
     * onCreate reads them back under the same keys.
     */
    public static DcepVerifyCodeFragment newInstance(DcepPrepayResponse.SecurityInfo securityInfo, String token, String payBankCode, String inBankCode) {
        DcepVerifyCodeFragment fragment = new DcepVerifyCodeFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("security_info", securityInfo);
        arguments.putString("wallet_token", token);
        arguments.putString("payer_bank_code", payBankCode);
        arguments.putString("bank_code", inBankCode);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * For securityType 1, a missing info map or an empty "mobile" entry returns early, so the
     * 60-second resend text is set only when a number is shown or the type is another one. For
     * example, type 1 with an empty mobile hides destTextView and leaves the layout's resend text.
     */
    private void bindViews(View view) {
        view.findViewById(R.id.close_imageView).setOnClickListener(this);
        destTextView = view.findViewById(R.id.code_dest_textView);
        codeView = view.findViewById(R.id.verify_code_view);
        codeView.setInputCompleteListener(new VerifyCodeInputListener(this));
        stateTextView = view.findViewById(R.id.state_textView);
        resendTextView = view.findViewById(R.id.resend_textView);
        resendTextView.setOnClickListener(this);
        if (null != securityInfo) {
            if (securityInfo.securityType == 1) {
                if (null == securityInfo.info) {
                    return;
                }
                if (TextUtils.isEmpty(securityInfo.info.get("mobile"))) {
                    destTextView.setVisibility(View.INVISIBLE);
                    return;
                } else {
                    destTextView.setText(getResources().getString(R.string.dcep_code_dest, securityInfo.info.get("mobile")));
                }
            }
            resendTextView.setText(getResources().getString(R.string.dcep_resend_tips, String.valueOf(60)));
        }
    }

    @Override
    public void onVerifyError(DcepUnifyResponse dcepUnifyResponse, int code) {
        // Shows the server's errorMsg and leaves the typed code in the boxes.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        stateTextView.setVisibility(View.VISIBLE);
        String errorMsg = dcepUnifyResponse.errorMsg;
        stateTextView.setText(errorMsg);
    }

    @Override
    public void onVerifySuccess(DcepUnifyResponse dcepUnifyResponse, int code) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Code 8 carries a DcepPrepayResponse from a code request; every other code is cast to
        // DcepPayResponse.
        if (code == 8) {
            // 获取短信验证码
            DcepPrepayResponse response = (DcepPrepayResponse) dcepUnifyResponse.data;
            DcepPrepayResponse.SecurityInfo securityInfo = response.securityInfo;
            if (securityInfo != null && securityInfo.securityType == 1) {
                if (null == securityInfo.info) {
                    return;
                }
                // The countdown restarts only when a mobile number is present; an empty number
                // just hides the destination.
                if (TextUtils.isEmpty(securityInfo.info.get("mobile"))) {
                    destTextView.setVisibility(View.INVISIBLE);
                } else {
                    destTextView.setText(getResources().getString(R.string.dcep_code_dest, response.securityInfo.info.get("mobile")));
                    resendTextView.setText(getResources().getString(R.string.dcep_resend_tips, String.valueOf(60)));
                    presenter.startCountdown();
                }
            }

        } else {
            DcepPayResponse response = (DcepPayResponse) dcepUnifyResponse.data;
            // tradeStatus 2 keeps the dialog open and shows bizMsg. Any other status stops the
            // countdown, closes the dialog, hides the keyboard and, if a listener is set, tells it
            // to dismiss.
            if (response.tradeStatus == 2) {
                stateTextView.setVisibility(View.VISIBLE);
                stateTextView.setText(response.bizMsg);
            } else {
                presenter.cancelCountdown();
                dismissAllowingStateLoss();
                KeyboardHelper.hideKeyboard(activity, codeView);
                if (listener == null) {
                    return;
                }
                listener.dismissDialog();
            }
        }
    }

    private void initPresenter() {
        // A new controller is made on each onCreateDialog call and starts counting at once.
        presenter = new CodeCountdownController(this);
        presenter.startCountdown();
    }
}
