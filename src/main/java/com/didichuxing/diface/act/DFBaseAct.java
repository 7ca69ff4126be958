package com.didichuxing.diface.act;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didichuxing.diface.core.DiFaceResult;

import app.face.report.FaceSession;
import cysaro.act.ActClickListener;

/**
 * Base of the face screens: a title bar with a back action over the screen's content, the
 * package's loading dialog (CysaRoProgressFragment, in the caller's style) while the screen waits,
 * and the end of a face session with its result.
 */
public abstract class DFBaseAct extends FragmentActivity {
    protected TextView titleBar;
    protected FrameLayout contentView;
    protected CysaRoProgressFragment loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFullScreen()) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new TextView(this);
        titleBar.setText("\u2190");
        int pad = Math.round(32 * getResources().getDisplayMetrics().density);
        titleBar.setPadding(pad, pad, pad, pad);
        if (getTitleBarColor() != 0) {
            titleBar.setBackgroundColor(getTitleBarColor());
        }
        titleBar.setOnClickListener(new ActClickListener(this));
        root.addView(titleBar);
        contentView = new FrameLayout(this);
        root.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        initData();
        initView();
    }

    public int getTitleBarColor() {
        return 0;
    }

    public boolean isFullScreen() {
        return false;
    }

    public void initData() {
    }

    public abstract void initView();

    /** Shows the loading dialog at once (not after the next frame), unless it is showing. */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new CysaRoProgressFragment();
            loadingDialog.setCancelable(false);
        }
        if (!loadingDialog.isAdded() && !isFinishing() && !getSupportFragmentManager().isStateSaved()) {
            loadingDialog.showNow(getSupportFragmentManager(), "df_loading");
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isAdded()) {
            loadingDialog.dismissAllowingStateLoss();
        }
    }

    /** Puts a screen's own view under the title bar, scrolling where it is taller than the screen. */
    public void setContent(View view) {
        ScrollView scroll = new ScrollView(this);
        scroll.addView(view);
        contentView.addView(scroll, 0);
    }

    public void onBackClick() {
        finishWithResult(new DiFaceResult(DiFaceResult.ResultCode.USER_CANCEL));
    }

    public void onActionClick() {
    }

    @Override
    public void onBackPressed() {
        onBackClick();
    }

    /** Ends the face session with this result, back to the caller, and closes the screen. */
    public void finishWithResult(DiFaceResult result) {
        FaceSession.getInstance().finishWithResult(result);
        finish();
    }
}
