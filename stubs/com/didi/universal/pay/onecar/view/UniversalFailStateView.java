/*
 * Part of the cashier SDK's stand-in (outside code that can't be had): an error shown in place in
 * a cashier view: its icon (if any), its text and up to two buttons that run the error's
 * listeners, side by side (cancel grey, confirm orange).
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
        addButton(buttons, message.cancelBtn, 0xFF666666);
        addButton(buttons, message.confirmBtn, 0xFFFF7F41);
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** A button takes its share of the row, 48dp high, its words centred in its colour. */
    private void addButton(LinearLayout buttons, ErrorMessage.ErrorButton button, int color) {
        if (button == null) {
            return;
        }
        TextView view = new TextView(getContext());
        view.setText(button.text);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight((int) (48 * getResources().getDisplayMetrics().density));
        view.setOnClickListener(button.listener);
        buttons.addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }
}
