/*
 * Shows the bind-success screen and closes it on a timer. onCreate applies the theme before
 * super.onCreate, sets up the title bar, whose back icon uses a FinishClickListener, and posts a
 * FinishRunnable to run 3000 ms later. onDestroy clears every pending callback and message on the
 * handler, so the delayed runnable does not run after the activity is destroyed.
 */
package com.didi.payment.creditcard.china.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.didi.payment.creditcard.R;
import com.didi.sdk.view.titlebar.CommonTitleBar;

import creditcard.add.FinishClickListener;
import creditcard.add.FinishRunnable;
import lib.core.ui.statusbar.StatusBarUtil;

public class CreditCardAddSuccessActivity extends FragmentActivity {

    /**
     * Built during activity construction on the main thread, so the delayed runnable runs there.
     */
    public Handler handler = new Handler();

    private void scheduleFinish(long millis) {
        this.handler.postDelayed(new FinishRunnable(this), millis);
    }

    private void applyTheme() {
        // Called before super.onCreate so the theme applies to the window.
        setTheme(R.style.GlobalActivityTheme);
        StatusBarUtil.setStatusBarColor(this, true, getResources().getColor(R.color.white));
    }

    private void initTitleBar() {
        CommonTitleBar bar = findViewById(R.id.title_bar);
        bar.setTitle(R.string.one_payment_creditcard_pagetitle);
        bar.setRightVisible(View.INVISIBLE);
        bar.setTitleBarLineVisible(View.GONE);
        bar.setVisibility(View.VISIBLE);
        bar.setLeftImage(R.drawable.common_title_bar_btn_back_selector, new FinishClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        applyTheme();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.one_payment_creditcard_activity_bind_success);
        initTitleBar();
        scheduleFinish(3000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.handler.removeCallbacksAndMessages(null);
    }
}
