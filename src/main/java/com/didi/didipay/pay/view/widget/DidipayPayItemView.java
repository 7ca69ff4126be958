/*
 * Renders one configurable row with left and right labels, an optional description line, a
 * right-hand icon and an optional bottom divider, all set from DidipayPayItemView XML attributes.
 * The constructor reads the attributes into public fields before inflating, because init and
 * resetText apply those fields to the inflated views. The right icon works in two ways:
 * setRightIcon swaps its image between highlight and normal, while setRightIconChooseAble and
 * setSelectStateCallback track a checked flag shown as its background.
 */
package com.didi.didipay.pay.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;

import com.didi.didipay.R;
import com.didi.didipay.pay.view.password.PsdUtil;

/**
 * 左标题 + 右标题 + 右键选框的自定义view
 */
public class DidipayPayItemView extends RelativeLayout {

    public String leftText;
    public String rightText;
    public String descText;
    /**
     * Zero means no custom color, so resetText keeps the per-label defaults; an explicit
     * transparent color of 0 has the same effect.
     */
    public int textColor;

    public TextView mLeftText;
    public TextView mRightText;
    public TextView mDescText;
    public View mBottomLine;

    public boolean showRightIcon;
    public ImageView mRightIcon;
    /**
     * Flipped on each click once setSelectStateCallback is installed, and read through
     * isRightIconChecked.
     */
    public boolean isRightIconChecked;
    public boolean showBottomLine;
    public RelativeLayout rootLayout;
    public Drawable backgroundDrawable;

    public int paddingStart;
    public int paddingEnd;

    public DidipayPayItemView(Context context) {
        this(context, null);
    }

    public DidipayPayItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DidipayPayItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The values are copied into fields before the array is recycled, so init can still use
        // them afterwards.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DidipayPayItemView);
        leftText = typedArray.getString(R.styleable.DidipayPayItemView_leftText);
        rightText = typedArray.getString(R.styleable.DidipayPayItemView_rightText);
        descText = typedArray.getString(R.styleable.DidipayPayItemView_descText);
        showRightIcon = typedArray.getBoolean(R.styleable.DidipayPayItemView_showRightIcon, false);
        showBottomLine = typedArray.getBoolean(R.styleable.DidipayPayItemView_showBottomLine, false);
        textColor = typedArray.getColor(R.styleable.DidipayPayItemView_textColor, 0);
        backgroundDrawable = typedArray.getDrawable(R.styleable.DidipayPayItemView_itemBackground);

        // Padding falls back to 16dp on each side, and the value is truncated to whole pixels.
        paddingStart = (int) typedArray.getDimension(R.styleable.DidipayPayItemView_itemPaddingStart, PsdUtil.dp2px(getContext(), 16));
        paddingEnd = (int) typedArray.getDimension(R.styleable.DidipayPayItemView_itemPaddingEnd, PsdUtil.dp2px(getContext(), 16));
        typedArray.recycle();
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.didipay_pay_item, this);
        mLeftText = findViewById(R.id.didipay_pay_item_left_text);
        mRightText = findViewById(R.id.didipay_pay_item_right_text);
        mDescText = findViewById(R.id.didipay_pay_item_desc_text);
        mRightIcon = findViewById(R.id.didipay_pay_item_right_icon);
        mBottomLine = findViewById(R.id.didipay_pay_item_bottom_line);
        rootLayout = findViewById(R.id.didipay_root_layout);
        if (backgroundDrawable != null) {
            rootLayout.setBackground(backgroundDrawable);
        }
        // Only horizontal padding is applied; vertical padding is forced to 0.
        rootLayout.setPadding(paddingStart, 0, paddingEnd, 0);
        resetText();
        if (showBottomLine) {
            setBottomLine(true);
        }
    }

    public boolean isRightIconChecked() {
        return isRightIconChecked;
    }

    public void resetText() {
        // Default colors go on first, then a nonzero textColor overrides both labels; a missing or
        // empty attribute text hides that label.
        setLeftText(leftText, R.color.color_666666);
        setRightText(rightText, R.color.color_333333);
        if (textColor != 0) {
            mLeftText.setTextColor(textColor);
            mRightText.setTextColor(textColor);
        }

        if (showRightIcon) {
            // Shows the icon with its normal, not highlighted, image.
            setRightIcon(false);
        }
    }

    public void setBottomLine(boolean visible) {
        mBottomLine.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setClickListener(OnClickListener clickListener) {
        setOnClickListener(clickListener);
    }

    public void setDescText(final String text) {
        if (!TextUtils.isEmpty(text)) {
            mDescText.setText(text);
            mDescText.setVisibility(View.VISIBLE);
        } else {
            mDescText.setVisibility(View.GONE);
        }
    }

    /**
     * The color is applied even when the text is empty and the view is hidden.
     */
    public void setDescText(final String text, @ColorRes final int colorId) {
        setDescText(text);
        mDescText.setTextColor(getResources().getColor(colorId));
    }

    public void setItemBackgroundDrawable(@NonNull Drawable drawable) {
        this.backgroundDrawable = drawable;
        rootLayout.setBackground(backgroundDrawable);
    }

    public void setLeftText(final String text) {
        if (!TextUtils.isEmpty(text)) {
            mLeftText.setText(text);
            mLeftText.setVisibility(View.VISIBLE);
        } else {
            mLeftText.setVisibility(View.GONE);
        }
    }

    public void setLeftText(final String text, @ColorRes final int colorId) {
        setLeftText(text);
        mLeftText.setTextColor(getResources().getColor(colorId));
    }

    public void setRightIcon(boolean showEnable) {
        // The icon is made visible in both cases; only the image changes.
        mRightIcon.setVisibility(VISIBLE);
        if (showEnable) {
            mRightIcon.setImageResource(R.drawable.didipay_ic_flag_right_highlight);
        } else {
            mRightIcon.setImageResource(R.drawable.didipay_ic_flag_right_normal);
        }
    }

    public void setRightIconChooseAble(boolean isRightIconSelected) {
        this.isRightIconChecked = isRightIconSelected;
        mRightIcon.setVisibility(VISIBLE);
        ViewGroup.LayoutParams params = mRightIcon.getLayoutParams();
        // Resizes the icon to 16dp square and shows the checked state as its background, separate
        // from the image setRightIcon sets.
        params.width = getResources().getDimensionPixelSize(R.dimen.ddpay_16dp);
        params.height = getResources().getDimensionPixelSize(R.dimen.ddpay_16dp);
        mRightIcon.setLayoutParams(params);
        mRightIcon.setBackgroundResource(isRightIconChecked ? R.drawable.didipay_ic_change_checked : R.drawable.didipay_ic_change_normal);
    }

    public void setRightText(final String text) {
        if (!TextUtils.isEmpty(text)) {
            mRightText.setText(text);
            mRightText.setVisibility(View.VISIBLE);
        } else {
            mRightText.setVisibility(View.GONE);
        }
    }


    public void setRightText(final String text, @ColorRes final int colorId) {
        setRightText(text);
        mRightText.setTextColor(getResources().getColor(colorId));
    }

    public void setSelectStateCallback(final SelectStateCallback callback) {
        // This replaces any listener from setClickListener, since both use the view's single
        // OnClickListener.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag and background change before the callback runs, so it sees the new
                // value; with a null callback the state still toggles.
                isRightIconChecked = !isRightIconChecked;
                mRightIcon.setBackgroundResource(isRightIconChecked ?
                        R.drawable.didipay_ic_change_checked : R.drawable.didipay_ic_change_normal);
                if (callback != null) {
                    callback.isRightIconSelected(isRightIconChecked);
                }
            }
        });
    }

    public void setTextColor(@ColorRes int colorId) {
        // Failures such as an unknown color id are printed and ignored, leaving the previous
        // colors.
        try {
            mLeftText.setTextColor(getResources().getColor(colorId));
            mRightText.setTextColor(getResources().getColor(colorId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTextSize(float size) {
        try {
            // Size is read as sp for both labels.
            mLeftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            mRightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface SelectStateCallback {
        void isRightIconSelected(boolean isChecked);
    }
}
