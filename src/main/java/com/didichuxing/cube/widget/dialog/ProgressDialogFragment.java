/*
 * Shows a LoadingDialog on a transparent window with no dimming, can optionally let touches pass
 * through, and reports every dismissal to an optional cancel listener. dismiss ignores any
 * exception and allows state loss. show(FragmentTransaction, String) skips the transaction when
 * the fragment is already added, visible or being removed.
 */
package com.didichuxing.cube.widget.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.dialog.LoadingDialog;

public class ProgressDialogFragment extends com.didi.sdk.view.BaseDialogFragment {

    /**
     * Read in onCreateDialog, so it must be set before the dialog is created.
     */
    public boolean touchable = false;
    public DialogInterface.OnCancelListener cancelListener = null;

    public void setCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
    public void dismiss() {
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception ignored) {
        }
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new LoadingDialog(getContext());

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        if (touchable) {
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // FLAG_NOT_FOCUSABLE also lets touches outside the dialog window reach the windows
            // behind it, and keeps key focus away from the dialog.
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        }
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (cancelListener != null) {
            // Runs on every dismissal, including dismiss() called from code, not only on user
            // cancellation.
            cancelListener.onCancel(getDialog());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // A dim amount of zero with FLAG_DIM_BEHIND leaves the content behind the dialog fully
        // visible.
        lp.dimAmount = 0.0f;
        lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(lp);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // A null or empty tag is replaced by a fixed default tag.
        super.show(manager, TextUtils.isEmpty(tag) ? "__didi_ProgressDialogFragment" : tag);
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // Returns 0 without committing while a show is already in effect, so repeated calls don't
        // add the fragment twice.
        if (isAdded() || isVisible() || isRemoving())
            return 0;
        else
            return super.show(transaction, tag);
    }
}
