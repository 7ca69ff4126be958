/*
 * Vertical block for one bill entry. setBill adds a UniversalPayBillUnit row for the entry in 14sp
 * dark text, then one row per child entry in 12sp lighter text with smaller padding.
 */
package com.didi.universal.pay.onecar.view.onecar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.didi.universal.pay.onecar.R;

import app.pay.model.BillItem;

public class UniversalPayBillItem extends LinearLayout {

    public UniversalPayBillItem(Context context) {
        this(context, null);
    }

    public UniversalPayBillItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UniversalPayBillItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // The dp_5 dimension becomes vertical padding in pixels, truncated to int.
        int t = (int) getResources().getDimension(R.dimen.dp_5);
        setPadding(0, t, 0, t);
    }

    public void setBill(BillItem bill) {
        // A null bill adds no rows.
        if (bill == null) return;
        UniversalPayBillUnit unit = new UniversalPayBillUnit(getContext());
        unit.bindUnit(bill.feeLabel, bill.feeValue, bill.feeInfo);
        unit.setTextColor(R.color.color_333333);
        unit.setTextSize(14);
        unit.setVerticalPadding(R.dimen.dp_3);
        // Rows are only appended, so calling setBill again adds rows below the existing ones.
        addView(unit);
        // A null or empty child list leaves just the main row.
        if (bill.childList != null && bill.childList.size() > 0) {
            for (BillItem item : bill.childList) {
                unit = new UniversalPayBillUnit(getContext());
                unit.bindUnit(item.feeLabel, item.feeValue, item.feeInfo);
                unit.setTextColor(R.color.color_999999);
                unit.setTextSize(12);
                unit.setVerticalPadding(R.dimen.dp_2);
                addView(unit);
            }
        }
    }
}
