/*
 * Shows the finished-payment screen and closes it after a five-second countdown or when the user
 * taps the result button. init inflates the layout, binds the child views, sets the initial button
 * text and wires the click listener. The host supplies the close callback through setIResult and
 * fills the amount, order list and discount through showData. The countdown only runs after
 * startCountDown. onTick rewrites the button text each second, and both onFinish and the button
 * tap call iResult.close() when a callback is set.
 */
package com.didi.didipay.pay.view.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.didi.didipay.R;
import com.didi.didipay.pay.model.DidipayResultInfo;
import com.didi.didipay.pay.util.DidipayMoneyTextUtil;
import com.didi.didipay.pay.util.PreferencesUtil;
import com.didi.didipay.pay.view.IResetHeight;
import com.didi.didipay.pay.view.IResultView;

/**
 * used to show pay result finished
 */
public class DidipayShowResultView extends ConstraintLayout implements IResetHeight {

    public static final long MAX_TIME = 5 * 1000L;
    public static final long INTERVAL_TIME = 1000L;
    public static final int WAIT_TIME = 5;

    public View marginView;
    public IResultView iResult;
    public View.OnClickListener clickListener;
    public TextView payResultText;
    public TextView resultAmountText;
    public TextView resultDiscountText;
    public DidipayOrderInfoView orderInfoView;

    /**
     * Created as a field initializer, so it exists before init runs; it only touches payResultText
     * in onTick, after start, by which time init has bound it.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(MAX_TIME, INTERVAL_TIME) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Example: with 3999 ms left, getCountDownText gives 3 + 1 = 4 seconds.
            payResultText.setText(getCountDownText(millisUntilFinished));
        }

        @Override
        public void onFinish() {
            countDownTimer.cancel();
            if (iResult != null) {
                iResult.close();
            }
        }
    };

    public DidipayShowResultView(Context context) {
        super(context);
        init();
    }

    public DidipayShowResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DidipayShowResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.didipay_show_result_view, this);
        orderInfoView = findViewById(R.id.didipay_result_order_info_view);
        payResultText = findViewById(R.id.didipay_result_paybtn);
        resultAmountText = findViewById(R.id.didipay_result_amount);
        resultDiscountText = findViewById(R.id.didipay_result_discount);
        // Shows WAIT_TIME (5) before any tick, so the text is right even if the countdown is never
        // started.
        payResultText.setText(String.format(getContext().getResources().getString(R.string.didipay_success_with_time_text), WAIT_TIME));
        marginView = findViewById(R.id.didipay_margin_view);
        initClick();
        // Must come after marginView is bound, because resetHeight reads it.
        resetHeight();

    }

    private void initClick() {
        clickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no iResult set, a tap does nothing and the timer keeps running until
                // onFinish.
                if (v.getId() == R.id.didipay_result_paybtn) {
                    if (iResult != null) {
                        countDownTimer.cancel();
                        iResult.close();
                    }
                }
            }
        };
        payResultText.setOnClickListener(clickListener);
    }

    public void setIResult(IResultView iResult) {
        this.iResult = iResult;
    }

    /**
     * A null resultInfo leaves the views unchanged.
     */
    public void showData(DidipayResultInfo resultInfo) {
        if (resultInfo == null) {
            return;
        }
        resultAmountText.setText(DidipayMoneyTextUtil.getMoneySS2(resultInfo.getPayInfo(), 36));
        orderInfoView.setData(resultInfo.getOrderInfoList());
        // The discount line is only ever made visible here; an empty description leaves its
        // earlier visibility as it was.
        if (!TextUtils.isEmpty(resultInfo.getDiscountDesc())) {
            resultDiscountText.setVisibility(VISIBLE);
            resultDiscountText.setText(resultInfo.getDiscountDesc());
        }
    }


    /**
     * Adds 1 so the display counts 5 down to 1 rather than 4 down to 0; integer division drops the
     * partial second.
     */
    private String getCountDownText(long millis) {
        return String.format(
                getContext().getResources().getString(R.string.didipay_success_with_time_text),
                (int) (millis / INTERVAL_TIME) + 1
        );
    }

    public void startCountDown() {
        countDownTimer.start();
    }

    public void cancelCountDown() {
        countDownTimer.cancel();
    }

    @Override
    public void resetHeight() {
        // Only the value 2 shows the margin view; nothing here hides it again.
        if (PreferencesUtil.getInstance(getContext()).getHeightMode() == 2) {
            marginView.setVisibility(VISIBLE);
        }
    }
}
