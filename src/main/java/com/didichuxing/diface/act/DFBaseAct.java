package com.didichuxing.diface.act;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didichuxing.diface.core.DiFaceResult;

import app.face.report.Tracker2;

/**
 * Base of the face screens: a title bar with a back action over the screen's content, a loading
 * state, and the end of a face session with its result.
 */
public abstract class DFBaseAct extends FragmentActivity {
    protected TextView titleBar;
    protected FrameLayout contentView;
    protected ProgressBar loadingView;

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
        titleBar.setPadding(32, 32, 32, 32);
        if (getTitleBarColor() != 0) {
            titleBar.setBackgroundColor(getTitleBarColor());
        }
        titleBar.setOnClickListener(v -> onBackClick());
        root.addView(titleBar);
        contentView = new FrameLayout(this);
        root.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        loadingView = new ProgressBar(this);
        loadingView.setVisibility(View.GONE);
        contentView.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        setContentView(root);
        initData();
        initView();
    }

    public int getStatusBarColor() {
        return 0;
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

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    public void hideTitleBar() {
        titleBar.setVisibility(View.GONE);
    }

    /** Puts a screen's own view under the title bar. */
    public void setContent(View view) {
        contentView.addView(view, 0);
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
        Tracker2.getInstance().finishWithResult(result);
        finish();
    }
}
