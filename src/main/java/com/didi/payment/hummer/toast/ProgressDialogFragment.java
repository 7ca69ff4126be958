/*
 * Loading dialog showing an indeterminate progress bar and an optional message on a transparent,
 * undimmed window. The message, cancelable flag, drawable and pass-through mode are read when the
 * view is created, so set them before showing. In pass-through mode the window does not take
 * focus, so touches outside it reach the window below, and the screen stays on. show ignores
 * repeat calls while the fragment is already added, visible or being removed.
 */
package com.didi.payment.hummer.toast;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.didi.payment.hummer.R;
import com.didi.sdk.view.BaseDialogFragment;

import app.util5.StringUtils;
import lib.shared.sdk.view.config.ConfigManager;

/**
 * 通用弹窗
 */
public class ProgressDialogFragment extends BaseDialogFragment {

    public String message;
    public boolean passThrough = false;
    /**
     * Starts as the bundled loading drawable; the constructor swaps in the configured one.
     */
    public int progressDrawable = R.drawable.common_loading_progress_bar;

    public ProgressDialogFragment() {
        // A resource id of zero means no drawable is configured, so the default stays.
        if (ConfigManager.getInstance().getConfig().getLoadingDrawableRes() != 0) {
            progressDrawable = ConfigManager.getInstance().getConfig().getLoadingDrawableRes();
        }
    }

    public void setPassThrough(boolean passThrough) {
        this.passThrough = passThrough;
    }

    @Override
    public void dismiss() {
        // Dismissing with state loss allowed, and swallowing any exception, lets this be called
        // after the host has saved its state or gone away.
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
        }
    }

    public void setMessage(@NonNull String message, boolean cancelable) {
        this.message = message;
        setCancelable(cancelable);
    }

    public void setProgressDrawable(int drawableRes) {
        this.progressDrawable = drawableRes;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        // With no dialog (for example, when the fragment is not shown as one), no view is built
        // and none of the window setup runs.
        if (dialog == null) {
            return null;
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Clearing the not-touchable flag while adding not-focusable keeps the dialog touchable
        // but lets outside touches go to the window underneath.
        if (passThrough) {
            //Dialog不获取焦点,窗口外的点击传递到下层
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            //维持屏幕常亮
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        View view = inflater.inflate(R.layout.common_loading, container);
        ProgressBar pb = view.findViewById(R.id.progress_bar);
        pb.setIndeterminateDrawable(getResources().getDrawable(progressDrawable));
        // When no message is set, the text view keeps whatever the layout gives it.
        if (!StringUtils.isEmpty(message)) {
            TextView mTvMsg = view.findViewById(R.id.tv_msg);
            mTvMsg.setText(message);
        }
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // Dim-behind is on but at an amount of 0.0, so the content below shows through unshaded.
        windowParams.dimAmount = 0.0f;
        windowParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(windowParams);
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        // An empty or null tag is replaced with a fixed default tag.
        super.show(manager, TextUtils.isEmpty(tag) ? "__didi_ProgressDialogFragment" : tag);

    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // Returns 0 instead of a back stack id when the fragment is already added, visible or
        // being removed, so no second transaction is committed.
        if (isAdded() || isVisible() || isRemoving()) {
            return 0;
        } else {
            return super.show(transaction, tag);
        }
    }
}
