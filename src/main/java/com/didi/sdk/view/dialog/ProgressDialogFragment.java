/*
 * Shows an indeterminate progress bar and a line of white text on a dark translucent panel. The
 * text and the spinner drawable are kept in fields that onCreateDialog reads, and setContent also
 * updates the text view once it exists.
 */
package com.didi.sdk.view.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.didi.sdk.view.BaseDialogFragment;

/** A waiting dialog: a spinning progress mark and a line of text, cancelable or not. */
public class ProgressDialogFragment extends BaseDialogFragment {
    public CharSequence content;
    public int progressDrawable;
    public TextView contentView;

    public void setContent(CharSequence text, boolean cancelable) {
        // Works before or after the dialog is built: content is kept for onCreateDialog, and the
        // live view is updated when present. cancelable sets the fragment's own cancel setting.
        content = text;
        setCancelable(cancelable);
        if (contentView != null) contentView.setText(text);
    }

    public void setMessage(String message, boolean cancelable) {
        setContent(message, cancelable);
    }

    public void setProgressDrawable(int drawableRes) {
        // Only read in onCreateDialog, so it must be set before the dialog is created; 0 keeps the
        // default spinner.
        progressDrawable = drawableRes;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(pad, pad, pad, pad);
        // Black at alpha 0xCC out of 0xFF.
        root.setBackgroundColor(Color.argb(0xCC, 0, 0, 0));
        ProgressBar bar = new ProgressBar(requireContext());
        if (progressDrawable != 0) bar.setIndeterminateDrawable(requireContext().getDrawable(progressDrawable));
        root.addView(bar);
        contentView = new TextView(requireContext());
        contentView.setTextColor(Color.WHITE);
        contentView.setText(content);
        root.addView(contentView);
        dialog.setContentView(root);
        // A touch outside never cancels this dialog, whatever setContent passed.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
