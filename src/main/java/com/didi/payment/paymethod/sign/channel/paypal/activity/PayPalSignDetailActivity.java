/*
 * Shows an email address taken from the launch Intent, with a remove button that opens a
 * confirmation dialog. start() launches the page through ActivityLauncher with the email extra and
 * a result callback. onCreate sets the theme and status bar before super.onCreate, then reads the
 * extra and creates a PayPalSignPresenter, and binds the views last. Click and dialog listeners
 * are separate classes that reach back into the page through the static openRemoveDialog and
 * getPresenter helpers. The presenter drives the page through the view methods: loading on and
 * off, an error toast that leaves the page open, and showHint, which closes the page with
 * RESULT_OK.
 */
package com.didi.payment.paymethod.sign.channel.paypal.activity;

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
import d.d.y.e.g.a.b.paypalsign.PayPalSignBackListener;
import d.d.y.e.g.a.b.paypalsign.PayPalSignCancelDialogListener;
import d.d.y.e.g.a.b.paypalsign.PayPalSignConfirmDialogListener;
import d.d.y.e.g.a.b.paypalsign.PayPalSignSubmitListener;
import d.d.y.e.g.a.b.paypalsign.DialogDismissRunnable;
import d.d.y.e.g.a.b.signcontract.PayPalSignDetailContract;
import d.d.y.e.g.a.b.presenter.PayPalSignPresenter;

/**
 * paypal sign 详情页
 */
public class PayPalSignDetailActivity extends FragmentActivity implements PayPalSignDetailContract.PayPalSignDetailView {

    /**
     * Key written by start() and read by initData(); if the two differ, email arrives null.
     */
    public static final String EXTRA_EMAIL = "email";

    public TextView tvEmail;
    public TextView tvTitle;
    public TextView tvRight;
    public ImageView ivLeft;
    public TextView tvContentTitle;

    public String email;

    /**
     * Created in initData and handed to outside listeners through getPresenter.
     */
    public PayPalSignDetailContract.PayPalSignCallback presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView, or the inflated views
        // will not use it.
        applyTheme();
        initStatusBar();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paymethod_activity_global_paypal_detail);
        // initData must run before initView, because initView copies the email field into tvEmail.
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
        tvEmail = findViewById(R.id.tv_email);
        tvTitle = findViewById(R.id.tv_title);
        tvRight = findViewById(R.id.tv_right);
        ivLeft = findViewById(R.id.iv_left);
        tvContentTitle = findViewById(R.id.tv_content_title);

        tvTitle.setText(R.string.one_payment_global_detail_page_paypal_title);
        tvRight.setText(R.string.one_payment_global_detail_page_remove_btn);
        tvContentTitle.setText(R.string.one_payment_global_detail_page_paypal_title);

        // If the extra was missing, email is null and the TextView shows empty text.
        tvEmail.setText(email);

        tvRight.setOnClickListener(new PayPalSignSubmitListener(this));
        ivLeft.setOnClickListener(new PayPalSignBackListener(this));

    }

    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            setResult(Activity.RESULT_CANCELED);
            // finish() does not stop onCreate, so the presenter is still created and initView
            // still runs before the page closes.
            finish();
        } else {
            email = intent.getStringExtra(EXTRA_EMAIL);
        }

        presenter = new PayPalSignPresenter(this);
    }


    @Override
    public void showError(String error) {
        ToastUtils.showError(this, error);
    }

    @Override
    public void showHint(String hint) {
        ToastUtils.showInfo(this, hint);
        // showHint is the success exit, and the LaunchResultCallback given to start() sees
        // RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showLoading() {
        LoadingHelper.show(this, R.id.layout_title_bar, true);
    }

    @Override
    public void hideLoading() {
        LoadingHelper.dismiss();
    }

    @Override
    public Activity getActivity() {
        // Returns the page itself, so the presenter can get an Activity through the view
        // interface.
        return this;
    }

    public static void start(Activity activity, String email, LaunchResultCallback callback) {
        Intent intent = new Intent(activity, PayPalSignDetailActivity.class);
        intent.putExtra(EXTRA_EMAIL, email);
        // The callback receives this page's result: RESULT_OK from showHint, or RESULT_CANCELED by
        // default when the user leaves another way.
        ActivityLauncher.forActivity(activity).launch(intent, callback);
    }

    // Entry points for the listeners, which live outside this class
    public static void openRemoveDialog(PayPalSignDetailActivity activity, FragmentActivity host) {
        // showRemoveDialog is private, so this wrapper is the way in for outside listeners; host
        // supplies the FragmentManager that shows the dialog.
        activity.showRemoveDialog(host);
    }

    public static PayPalSignDetailContract.PayPalSignCallback getPresenter(PayPalSignDetailActivity activity) {
        return activity.presenter;
    }

    private void showRemoveDialog(FragmentActivity activity) {
        // The button listeners receive this page, so that a choice in the dialog can reach the
        // presenter and the page state.
        AlertDialogFragment fragment = new AlertDialogFragment.Builder(activity)
                .setMessage(activity.getString(R.string.one_payment_global_detail_page_paypal_dialog_remove_paypal_content))
                .setIcon(AlertController.IconType.INFO)
                .applyDefaults()
                .setNegativeButton(R.string.one_payment_global_detail_page_dialog_remove_negative, new PayPalSignConfirmDialogListener(this))
                .setPositiveButton(R.string.one_payment_global_detail_page_dialog_remove_positive, new PayPalSignCancelDialogListener(this))
                .create();
        // The dialog is added to the host's support FragmentManager under the tag "tag".
        fragment.show(activity.getSupportFragmentManager(), "tag");

        // The runnable holds this page and the dialog fragment, and it runs on the main thread 500
        // ms after show.
        new Handler(Looper.getMainLooper()).postDelayed(new DialogDismissRunnable(this, fragment), 500);
    }

    @Override
    public void onBackPressed() {
        // Default back handling only; the page finishes with RESULT_CANCELED unless a result was
        // already set.
        super.onBackPressed();
    }
}
