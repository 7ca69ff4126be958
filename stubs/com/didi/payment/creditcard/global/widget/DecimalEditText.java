/*
 * Part of the pay SDK's card widgets (outside code, written from its callers): an amount field,
 * digits with at most two decimals, kept by the app's own DecimalInputFilter.
 */
package com.didi.payment.creditcard.global.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import app.creditcard.input.DecimalInputFilter;

public class DecimalEditText extends AppCompatEditText {

    /** Decimals an amount may have (cents). */
    public int decimalPlaces = 2;

    public DecimalEditText(Context context) {
        this(context, null);
    }

    public DecimalEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        setFilters(new InputFilter[]{new DecimalInputFilter(this)});
    }

    public static int getDecimalPlaces(DecimalEditText input) {
        return input.decimalPlaces;
    }
}
