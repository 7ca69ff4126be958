/*
 * Shows an email address passed in the launch Intent, with a remove button that opens a
 * confirmation dialog. start() launches the page through ActivityLauncher and passes the result to
 * a callback. onCreate sets the theme and status bar, reads the extra, builds a SignPresenter, and
 * only then binds the views. Listeners that live in other classes use the static openRemoveDialog
 * and getPresenter helpers to reach the page. The presenter calls back through
 * SignContract.SignView to show loading, show an error toast while the page stays open, or finish
 * with success.
 */
package com.didi.payment.paymethod.sign.channel.paypay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.didi.payment.paymethod.R;
import com.didi.sdk.view.dialog.AlertController;
import com.didi.sdk.view.dialog.AlertDialogFragment;

import lib.core.ui.statusbar.StatusBarUtil;
import app.core.payment.base.widget.LoadingHelper;
import app.core.payment.base.widget.ToastUtils;
import app.launcher.ActivityLauncher;
import app.launcher.ActivityLauncher.LaunchResultCallback;
import d.d.y.e.g.a.c.paypaysign.PayPaySignBackListener;
import d.d.y.e.g.a.c.paypaysign.PayPaySignCancelDialogListener;
import d.d.y.e.g.a.c.paypaysign.PayPaySignConfirmDialogListener;
import d.d.y.e.g.a.c.paypaysign.PayPaySignSubmitListener;
import d.d.y.e.g.a.c.paypaysign.DialogDismissRunnable;
import pay.sign.contract.SignContract;
import pay.sign.presenter.SignPresenter;

/**
 * The view side of SignContract: the presenter gets the page's Activity through getActivity() and
 * reports its outcome through showError and showSuccess.
 */
public class PayPaySignDetailActivity extends FragmentActivity implements SignContract.SignView {

    /**
     * Shared by start() and initData() as the extra key; changing one without the other leaves
     * email null.
     */
    public static final String EXTRA_EMAIL = "email";

    public TextView tvEmail;
    public TextView tvTitle;
    public TextView tvRight;
    public ImageView ivLeft;
    public TextView tvContentTitle;

    public String email;

    /**
     * Built in initData and handed out to external listeners by getPresenter.
     */
    public SignContract.SignActionListener presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // setTheme must come before super.onCreate and setContentView for the theme to apply to
        // the inflated layout.
        applyTheme();
        initStatusBar();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paymethod_activity_global_paypay_detail);
        // The order matters: initView shows the email field, which initData fills.
        initData();
        initView();
    }

    private void initStatusBar() {
        StatusBarUtil.setStatusBar(this, true, getResources().getColor(R.color.white));
    }

    private void applyTheme() {
        setTheme(com.didi.payment.base.R.style.GlobalActivityTheme);
    }

    /**
     * 初始化View
     */
    private void initView() {
        tvEmail = (TextView) findViewById(R.id.tv_email);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvRight = (TextView) findViewById(R.id.tv_right);
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        tvContentTitle = (TextView) findViewById(R.id.tv_content_title);

        tvTitle.setText(R.string.one_payment_global_detail_page_paypay_title);
        tvRight.setText(R.string.one_payment_global_detail_page_remove_btn);
        tvContentTitle.setText(R.string.one_payment_global_detail_page_paypay_content_title);

        // A missing extra leaves email null, which the TextView shows as empty text.
        tvEmail.setText(email);

        tvRight.setOnClickListener(new PayPaySignSubmitListener(this));
        ivLeft.setOnClickListener(new PayPaySignBackListener(this));

    }

    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            setResult(Activity.RESULT_CANCELED);
            // Execution continues after finish(), so the presenter and the views are still set up
            // before the page closes.
            finish();
        } else {
            email = intent.getStringExtra(EXTRA_EMAIL);
        }

        presenter = new SignPresenter(this);
    }


    @Override
    public void showError(String error) {
        // Unlike showSuccess, an error only toasts; the page stays open so the user can retry.
        ToastUtils.showError(this, error);
    }

    @Override
    public void showSuccess(String hint) {
        ToastUtils.showInfo(this, hint);
        // showSuccess is also the success exit: after the toast the page closes with RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showLoading() {
        // The loading indicator is attached using the title bar's layout id.
        LoadingHelper.show(this, R.id.layout_title_bar, true);
    }

    @Override
    public void hideLoading() {
        LoadingHelper.dismiss();
    }

    @Override
    public Activity getActivity() {
        // Gives the presenter an Activity through the view interface.
        return this;
    }

    public static void start(Activity activity, String email, LaunchResultCallback callback) {
        Intent intent = new Intent(activity, PayPaySignDetailActivity.class);
        intent.putExtra(EXTRA_EMAIL, email);
        // The callback gets RESULT_OK after showSuccess, and otherwise the default
        // RESULT_CANCELED.
        ActivityLauncher.forActivity(activity).launch(intent, callback);
    }

    // Entry points for the listeners, which live outside this class
    public static void openRemoveDialog(PayPaySignDetailActivity activity, FragmentActivity host) {
        // showRemoveDialog is private, so outside listeners open the dialog through this wrapper;
        // host provides the FragmentManager.
        activity.showRemoveDialog(host);
    }

    public static SignContract.SignActionListener getPresenter(PayPaySignDetailActivity activity) {
        // Lets the separate listener classes call the presenter without the field being read
        // directly.
        return activity.presenter;
    }

    private void showRemoveDialog(FragmentActivity activity) {
        // The button listeners receive this page, so that the user's choice can reach the
        // presenter.
        AlertDialogFragment fragment = new AlertDialogFragment.Builder(activity)
                .setMessage(activity.getString(R.string.one_payment_global_detail_page_paypay_dialog_remove_content))
                .setIcon(AlertController.IconType.INFO)
                .applyDefaults()
                .setNegativeButton(R.string.one_payment_global_detail_page_dialog_remove_negative, new PayPaySignConfirmDialogListener(this))
                .setPositiveButton(R.string.one_payment_global_detail_page_dialog_remove_positive, new PayPaySignCancelDialogListener(this))
                .create();
        // The dialog is added to the host's support FragmentManager under the tag "tag".
        fragment.show(activity.getSupportFragmentManager(), "tag");
        // Runs on the main thread 500 ms after show, holding this page and the dialog fragment.
        new Handler(Looper.getMainLooper()).postDelayed(new DialogDismissRunnable(this, fragment), 500);
    }
}
