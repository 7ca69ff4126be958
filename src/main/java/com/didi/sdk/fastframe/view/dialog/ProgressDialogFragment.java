/*
 * Keeps a progress dialog's message across state saving. setMessage records the text in message,
 * and onSaveInstanceState writes it under KEY_MESSAGE. Both onActivityCreated and
 * onViewStateRestored read it back and reapply it to the superclass. Every dismissal is passed on
 * to the optional cancelListener.
 */
package com.didi.sdk.fastframe.view.dialog;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.Nullable;

public class ProgressDialogFragment extends com.didi.sdk.view.dialog.ProgressDialogFragment {
    public static final String KEY_MESSAGE = "message";
    public String message;
    public DialogInterface.OnCancelListener cancelListener = null;

    private void restoreMessage(Bundle savedInstanceState) {
        // A null bundle means a fresh start, so nothing is restored. When both restore hooks run,
        // they apply the same saved text twice.
        if (savedInstanceState != null) {
            message = savedInstanceState.getString(KEY_MESSAGE);
            // Only the text is saved, so the cancelable flag comes from the current isCancelable()
            // value.
            super.setMessage(message, isCancelable());
        }
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
    public void setMessage(String m, boolean cancelable) {
        message = m;
        // The flag is stored on this fragment so that restoreMessage later reads the same value
        // through isCancelable().
        setCancelable(cancelable);
        super.setMessage(m, cancelable);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        restoreMessage(savedInstanceState);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener runs on every dismiss, not only on a cancel, and it receives getDialog()
        // rather than the dialog argument.
        if (cancelListener != null) {
            cancelListener.onCancel(getDialog());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_MESSAGE, message);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        restoreMessage(savedInstanceState);
    }
}
