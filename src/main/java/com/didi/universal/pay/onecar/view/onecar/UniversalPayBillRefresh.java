/*
 * LinearLayout that inflates the universal_pay_bill_refresh layout into itself. All three
 * constructors chain to the last, so XML and code use give the same content.
 */
package com.didi.universal.pay.onecar.view.onecar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.didi.universal.pay.onecar.R;

public class UniversalPayBillRefresh extends LinearLayout {

    public UniversalPayBillRefresh(Context context) {
        this(context, null);
    }

    public UniversalPayBillRefresh(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UniversalPayBillRefresh(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }

    private void inflateLayout() {
        // With this as root, the inflated views become children of this view.
        LayoutInflater.from(getContext()).inflate(R.layout.universal_pay_bill_refresh, this);
    }
}
