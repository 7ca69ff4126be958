/*
 * Replacement of the outside SDK's common title bar (its library can't be had): a back image on
 * the left, the title, a right part and a bottom line, each shown or hidden as the screen asks.
 */
package com.didi.sdk.view.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CommonTitleBar extends LinearLayout {
    private final ImageView leftImage;
    private final TextView title;
    private final View right;
    private final View line;

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setMinimumHeight((int) (48 * density));
        leftImage = new ImageView(context);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(17);
        right = new View(context);
        bar.addView(leftImage, new LayoutParams((int) (48 * density), (int) (48 * density)));
        bar.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(right, new LayoutParams((int) (48 * density), (int) (48 * density)));
        addView(bar);
        line = new View(context);
        line.setBackgroundColor(0xFFE0E0E0);
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, (int) density)));
    }

    public void setTitle(int resId) {
        title.setText(resId);
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    /** Shows or hides the whole bar. */
    public void setTitleVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    public void setLeftImage(int resId, View.OnClickListener listener) {
        leftImage.setImageResource(resId);
        leftImage.setOnClickListener(listener);
    }

    public void setRightVisible(int visibility) {
        right.setVisibility(visibility);
    }

    public void setTitleBarLineVisible(int visibility) {
        line.setVisibility(visibility);
    }
}
