/*
 * Builds a number pad in code from the ROWS table as four horizontal rows of three equal-width
 * buttons. All clicks go to one listener, which may be set at any time; until it is set, clicks do
 * nothing.
 */
package com.didi.didipay.pay.view.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.didi.didipay.R;

/**
 * The wallet's number pad: rows of 1-9, then 0 and a delete key. A typed digit goes to the
 * listener's onclick, the delete key to its onBack.
 */
public class DidipayKeyboardView extends LinearLayout {

    /**
     * Rows are laid out left to right; key() reads null as the delete key and the empty string as
     * a disabled blank key.
     */
    private static final String[][] ROWS = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {"", "0", null}};

    public interface OnKeyboardClickListener {

        void onclick(String value);

        void onBack();
    }

    private OnKeyboardClickListener listener;

    public DidipayKeyboardView(Context context) {
        this(context, null);
    }

    public DidipayKeyboardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (String[] keys : ROWS) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(HORIZONTAL);
            for (String key : keys) {
                // Width 0 with weight 1 splits each row evenly, so each of the three keys takes a
                // third of the row.
                row.addView(key(context, key), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** A digit key, the delete key (null) or the blank place left of 0 (""). */
    private Button key(Context context, final String value) {
        Button key = new Button(context);
        key.setGravity(Gravity.CENTER);
        if (value == null) {
            key.setText(R.string.didipay_keyboard_delete);
            key.setOnClickListener(v -> {
                // The listener is read at click time, so a listener set after construction still
                // receives the keys.
                if (listener != null) {
                    listener.onBack();
                }
            });
        } else if (value.isEmpty()) {
            key.setEnabled(false);
        } else {
            key.setText(value);
            key.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onclick(value);
                }
            });
        }
        return key;
    }

    public void setOnKeyboardClickListener(OnKeyboardClickListener listener) {
        this.listener = listener;
    }
}
