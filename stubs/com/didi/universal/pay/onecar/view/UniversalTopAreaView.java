/*
 * Part of the cashier SDK's stand-in (outside code that can't be had): one fee or coupon row of a
 * cashier view: name and description on the left, value and its note on the right, an optional
 * tag and extra line; a row with details is marked clickable.
 */
package com.didi.universal.pay.onecar.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

public class UniversalTopAreaView extends LinearLayout {
    private final TextView nameView;
    private final TextView valueView;
    private final TextView noteView;

    public UniversalTopAreaView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout line = new LinearLayout(context);
        nameView = new TextView(context);
        valueView = new TextView(context);
        line.addView(nameView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        line.addView(valueView);
        addView(line);
        noteView = new TextView(context);
        addView(noteView);
    }

    public void setData(String name, String desc, String value, String valueDesc, String tag, boolean clickable, String icon, String extra) {
        nameView.setText(join(name, tag));
        valueView.setText(join(value, valueDesc));
        String note = join(desc, extra);
        noteView.setText(note);
        noteView.setVisibility(TextUtils.isEmpty(note) ? GONE : VISIBLE);
        setClickable(clickable);
    }

    private static String join(String a, String b) {
        if (TextUtils.isEmpty(b)) {
            return a == null ? "" : a;
        }
        return TextUtils.isEmpty(a) ? b : a + " " + b;
    }
}
