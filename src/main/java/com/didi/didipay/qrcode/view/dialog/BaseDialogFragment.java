/*
 * Base for dialog fragments whose content subclasses supply through createDialogView. Both show
 * and dismiss clear every pending message on a main-looper handler and then post their work, so
 * only the latest request survives: a show followed by a dismiss before the looper runs ends with
 * only the dismiss runnable running. The lifecycle methods set a title-less style, a transparent
 * window background and an enter/exit animation. They then size the window to 71.2% of the screen
 * width, with a 0.4 dim behind it.
 */
package com.didi.didipay.qrcode.view.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.didi.sdk.base.privatelib.R;

import sdk.common.pay.qrcode.view.dialog.DismissDialogRunnable;
import sdk.common.pay.qrcode.view.dialog.ShowDialogRunnable;

public abstract class BaseDialogFragment extends DialogFragment {

    public Handler handler = new Handler(Looper.getMainLooper());

    public abstract View createDialogView(LayoutInflater inflater,
                                          ViewGroup container);

    @Override
    public void dismiss() {
        // Sends the plain dismiss through the same posted path, so it too cancels any pending
        // show.
        dismissAllowingStateLoss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        handler.removeCallbacksAndMessages(null);
        handler.post(new DismissDialogRunnable(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog() is null when the fragment is not being shown as a dialog, and then only the
        // content view is built.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams attr = dialog.getWindow().getAttributes();
            attr.windowAnimations = R.style.common_dialog_anim_style;

        }
        return createDialogView(inflater, container);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            Window dialogWindow = dialog.getWindow();

            // The cast truncates: a 1080-pixel-wide screen gives (int) 768.96 = 768 pixels.
            int width = (int) (dm.widthPixels * 0.712); // 宽度
            dialogWindow.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.dimAmount = 0.4f;
            lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;

            dialogWindow.setAttributes(lp);
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        // Checked at runtime because the @NonNull annotation does not stop a null from being
        // passed.
        if (manager == null) {
            throw new IllegalArgumentException("manager is null");
        }
        if (TextUtils.isEmpty(tag)) {
            tag = "__didi_AlertDialogFragment";
        }
        handler.removeCallbacksAndMessages(null);
        handler.post(new ShowDialogRunnable(this, manager, tag));
    }

}
