/*
 * Part of the cashier SDK's stand-in (outside code that can't be had): an error shown in place in
 * a cashier view: its icon (if any), its text and up to two buttons that run the error's
 * listeners.
 */
package com.didi.universal.pay.onecar.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.universal.pay.biz.model.ErrorMessage;

public class UniversalFailStateView extends LinearLayout {

    public UniversalFailStateView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void setupView(ErrorMessage message) {
        removeAllViews();
        if (message == null) {
            return;
        }
        if (message.icon != 0) {
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(message.icon);
            addView(icon);
        }
        TextView text = new TextView(getContext());
        text.setText(message.message);
        addView(text);
        LinearLayout buttons = new LinearLayout(getContext());
        addButton(buttons, message.cancelBtn);
        addButton(buttons, message.confirmBtn);
        addView(buttons);
    }

    private void addButton(LinearLayout buttons, ErrorMessage.ErrorButton button) {
        if (button == null) {
            return;
        }
        TextView view = new TextView(getContext());
        view.setText(button.text);
        view.setOnClickListener(button.listener);
        buttons.addView(view);
    }
}
