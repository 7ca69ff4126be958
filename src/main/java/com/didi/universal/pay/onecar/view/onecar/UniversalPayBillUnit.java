/*
 * One bill row holding a label, a value and a question icon from universal_pay_bill_unit. bindUnit
 * hides the whole row when both label and value are empty, and hides each empty text on its own.
 * The icon appears only when tips are given, and a click hands the row, the label and the tips to
 * BillDoubtOpenListener. The style setters apply the same color, size or padding to the label and
 * the value.
 */
package com.didi.universal.pay.onecar.view.onecar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;

import com.didi.universal.pay.onecar.R;

import app.unipay.ui.bill.BillDoubtOpenListener;

public class UniversalPayBillUnit extends RelativeLayout {
    public TextView labelView;
    public TextView valueView;
    public ImageView doubtIcon;

    public UniversalPayBillUnit(Context context) {
        this(context, null);
    }

    public UniversalPayBillUnit(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UniversalPayBillUnit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * The views are looked up once after inflating. bindUnit and the setters rely on them being
     * present in the layout.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.universal_pay_bill_unit, this);
        labelView = findViewById(R.id.pay_bill_unit_label);
        valueView = findViewById(R.id.pay_bill_unit_value);
        doubtIcon = findViewById(R.id.pay_bill_unit_doubt);
    }

    private void setTextOrHide(final TextView tv, final String temp) {
        if (TextUtils.isEmpty(temp)) {
            tv.setVisibility(GONE);
        } else {
            tv.setVisibility(VISIBLE);
            tv.setText(temp);
        }
    }

    public void bindUnit(String label, String value, String tips) {
        // With label "Fee" and an empty value the row stays visible, but the value view is gone.
        if (TextUtils.isEmpty(label) && TextUtils.isEmpty(value)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
        setTextOrHide(labelView, label);
        setTextOrHide(valueView, value);
        if (!TextUtils.isEmpty(tips)) {
            doubtIcon.setVisibility(VISIBLE);
            // Each bind sets a new listener, so a click always uses the latest label and tips.
            doubtIcon.setOnClickListener(new BillDoubtOpenListener(this, label, tips));
        } else {
            doubtIcon.setVisibility(GONE);
        }
    }

    public void setTextColor(@ColorRes int textColor) {
        // Takes a color resource id, not a color int, and resolves it through
        // getResources().getColor.
        labelView.setTextColor(getResources().getColor(textColor));
        valueView.setTextColor(getResources().getColor(textColor));
    }

    public void setTextSize(int textSize) {
        // Sizes are in sp, so they follow the user's font scale.
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    public void setVerticalPadding(@DimenRes int dp) {
        // Takes a dimension resource id. getDimension returns pixels as a float, truncated here to
        // int.
        int dpValue = (int) getResources().getDimension(dp);
        setPadding(0, dpValue, 0, dpValue);
    }
}
