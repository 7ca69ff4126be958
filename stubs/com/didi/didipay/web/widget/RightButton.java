/*
 * Part of the wallet web SDK (outside code; written from its caller DidipayWebActivity): a button
 * a page puts at the right of the title bar, its icon (loaded from its URL) and its text in the
 * page's colour.
 */
package com.didi.didipay.web.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class RightButton extends LinearLayout {

    private final ImageView icon;
    private final TextView text;

    public RightButton(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, 0, pad, 0);
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        icon = new ImageView(context);
        addView(icon, new LayoutParams(size, size));
        text = new TextView(context);
        text.setTextColor(0xFF333333);
        addView(text);
    }

    public void setIconAndText(String iconUrl, String label) {
        if (TextUtils.isEmpty(iconUrl)) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(iconUrl).into(icon);
        }
        text.setText(label == null ? "" : label);
        text.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
    }

    /** A colour as "#RRGGBB" or "#AARRGGBB"; anything else keeps the text's colour. */
    public void setTextColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return;
        }
        try {
            text.setTextColor(Color.parseColor(color));
        } catch (IllegalArgumentException e) {
            // not a colour: the text keeps its colour
        }
    }
}
