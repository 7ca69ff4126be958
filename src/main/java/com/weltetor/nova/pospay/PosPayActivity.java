/*
 * Shows an order's payment QR code and polls the server until the payment is confirmed, then
 * finishes with RESULT_OK. onCreate parses PosPayParams from a JSON intent extra; if that works,
 * initView fills in the order id, amount and QR image, creates the loading dialog and the
 * main-thread handler, and schedules pollRunnable. pollRunnable and the complete button both call
 * queryPayStatus, and a status of 3 marks the dialog paid and finishes one second later. Back
 * press and onDestroy cancel pending callbacks; loadingDialog and handler stay null when the
 * params could not be parsed.
 */
package com.weltetor.nova.pospay;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.weltetor.nova.pospay.net.PayResult;
import com.weltetor.nova.pospay.net.PayService;

import app.util.ServiceLocator;
import app.ui.view.DisplayUtils;
import common.business.pay.base.widget.LoadingDialog;
import common.foundation.base.net.HttpClient;
import shared.common.barcode.QrCodeUtil;

import java.io.IOException;
import java.text.DecimalFormat;

public class PosPayActivity extends FragmentActivity {

    public static final String EXTRA_POS_PARAMS = "pos_params";

    public PosPayParams params;
    public LoadingDialog loadingDialog;
    public Handler handler;

    /**
     * payAmount is in cents: 123456 becomes 1234.56 and formats as "1,234.56元"; the "0.00" tail
     * keeps two decimals, so 5 gives "0.05元".
     */
    private String formatAmount() {
        double price = params.payAmount / 100d;
        DecimalFormat decimalFormat = new DecimalFormat("###,##0.00");
        return decimalFormat.format(price) + "元";
    }

    private void finishPaid() {
        loadingDialog.dismiss();
        // Removes any pending poll so that no query runs after the activity closes.
        handler.removeCallbacks(pollRunnable);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 查询支付状态
     *
     * @param init true: 首次查询可显示Loading框 轮询时为false 无感
     */
    private void queryPayStatus(boolean init) {
        // Callbacks posted earlier can still fire after finish has been called; this stops them
        // from starting a new request.
        if (isFinishing()) {
            return;
        }
        if (init) {
            loadingDialog.showLoading();
        }
        PayService service = ServiceLocator.get(this, PayService.class);
        service.queryPayResult(params.outTradeId, new HttpClient.HttpCallback<PayResult>() {
            @Override
            public void onSuccess(PayResult result) {
                // Only status 3 counts as paid. Any other status, an empty result or a network
                // failure just dismisses the dialog on a user-triggered query and leaves silent
                // polls unchanged.
                if (result != null && result.data != null) {
                    if (result.data.status == 3) {
                        // paid
                        loadingDialog.markPaid();
                        // Waits one second after markPaid before finishPaid closes the activity.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finishPaid();
                            }
                        }, 1000);
                    } else {
                        if (init) {
                            loadingDialog.dismiss();
                        }
                    }
                } else {
                    if (init) {
                        loadingDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (init) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Queries at most five times, five seconds apart. initView posts the first run at 5 s; runs
     * with pollCount 1 to 4 repost and increment, and the run with pollCount 5 queries and then
     * stops, so queries happen at 5, 10, 15, 20 and 25 s.
     */
    public final Runnable pollRunnable = new Runnable() {
        public int pollCount = 1;

        @Override
        public void run() {
            queryPayStatus(false);
            if (pollCount > 4) {
                handler.removeCallbacks(this);
            } else {
                pollCount++;
                handler.postDelayed(this, 5 * 1000);
            }
        }
    };

    private void initView() {
        ((TextView) findViewById(R.id.tv_order_id)).setText(params.orderId);
        ((TextView) findViewById(R.id.tv_price)).setText(formatAmount());
        ImageView qrCode = findViewById(R.id.iv_qr_code);
        Bitmap codeBitmap = QrCodeUtil.createQrBitmap(params.qrCode, DisplayUtils.dp2px(this, 180.0F));
        qrCode.setImageBitmap(codeBitmap);
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        loadingDialog = new LoadingDialog(this);
        // Bound to the main looper, so polls and the delayed finish run on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(pollRunnable, 5 * 1000);
        findViewById(R.id.tv_complete).setOnClickListener(v -> queryPayStatus(true));
    }

    @Override
    public void onBackPressed() {
        // the views are not set up when the params could not be read
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (handler != null) {
            handler.removeCallbacks(pollRunnable);
        }
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Passing null removes every pending poll and the delayed finish, so none of them
            // touches the activity after it is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pos_pay);
        Gson gson = new Gson();
        params = gson.fromJson(getIntent().getStringExtra(EXTRA_POS_PARAMS), PosPayParams.class);
        // Gson returns null for a missing extra; the layout then stays empty and handler and
        // loadingDialog stay null.
        if (params == null) {
            return;
        }
        initView();
    }

}
