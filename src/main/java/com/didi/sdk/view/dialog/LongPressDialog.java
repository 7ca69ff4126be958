/*
 * Dialog whose content is one inflated button that shows the stored text and click listener.
 */
package com.didi.sdk.view.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.didi.sdk.base.privatelib.R;

public class LongPressDialog extends AlertDialogBase {
    public String text;
    public View.OnClickListener listener;
    public View view;
    public Button button;

    /**
     * Only stores the values. They reach the button when createContentView inflates it, so call
     * this before the dialog is shown.
     */
    public void setTextAndListener(String text, View.OnClickListener listener) {
        this.text = text;
        this.listener = listener;
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        view = inflater.inflate(R.layout.view_long_press_dialog_btn, container);
        button = view.findViewById(R.id.button);
        button.setText(text);
        button.setOnClickListener(listener);
        return view;
    }
}
