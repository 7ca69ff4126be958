/*
 * Title bar that inflates its layout, binds the left area, title, optional icon, left and right
 * icons, right text and bottom line, and exposes setters to show, hide and fill them. Callers set
 * content and click listeners after construction; each setter acts on one child view, and only the
 * icon setters touch each other.
 */
package com.didi.didipay.pay.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.didi.didipay.R;

public class DidipayTitleView extends LinearLayout {
    public LinearLayout mLeftLayout;
    public ImageView mIconView, mLeftIV, mRightIV;
    public TextView mTitleTV, mRightTV;
    public View mBottomLine;

    public DidipayTitleView(Context context) {
        super(context);
        init();
    }


    public DidipayTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.didipay_title, this);
        mLeftLayout = findViewById(R.id.didipay_title_left_layout);
        mTitleTV = findViewById(R.id.didipay_title_content);
        mIconView = findViewById(R.id.didipay_title_icon);

        mLeftIV = findViewById(R.id.didipay_title_left_icon);
        mRightIV = findViewById(R.id.didipay_title_right_icon);
        mRightTV = findViewById(R.id.didipay_title_right_text);

        mBottomLine = findViewById(R.id.didipay_title_bottom_line);
    }

    public void setBottomLineVisibility(boolean isVisible) {
        mBottomLine.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setDrawable(Drawable drawable) {
        if (drawable != null) {
            mIconView.setVisibility(VISIBLE);
            mIconView.setImageDrawable(drawable);
        } else {
            mIconView.setVisibility(GONE);
        }
    }


    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            mTitleTV.setText(title);
            mTitleTV.setVisibility(VISIBLE);
        } else {
            mTitleTV.setVisibility(GONE);
        }
    }

    /**
     * The color is applied even when the title is empty and then hidden.
     */
    public void setTitle(String title, int color) {
        mTitleTV.setTextColor(color);
        setTitle(title);
    }

    public void setLeftClickListener(View.OnClickListener click) {
        // The listener goes on the whole left layout, not just the left icon.
        mLeftLayout.setOnClickListener(click);
    }

    public void setRightIconClickListener(View.OnClickListener click) {
        mRightIV.setOnClickListener(click);
    }

    public void setRightClickListener(View.OnClickListener click) {
        mRightTV.setOnClickListener(click);
    }

    /**
     * An empty or null text keeps whatever text was there before, and the view's visibility is not
     * changed.
     */
    public void setRightText(String text) {
        if (!TextUtils.isEmpty(text)) {
            mRightTV.setText(text);
        }
    }

    /**
     * The left and right icons are mutually exclusive: showing one hides the other, and
     * setRightIcon does the reverse.
     */
    public void setLeftIcon(int id) {
        mLeftIV.setVisibility(VISIBLE);
        mRightIV.setVisibility(GONE);
        mLeftIV.setBackgroundResource(id);
    }

    public void setRightIcon(int id) {
        mRightIV.setVisibility(VISIBLE);
        mLeftIV.setVisibility(GONE);
        mRightIV.setBackgroundResource(id);
    }
}
