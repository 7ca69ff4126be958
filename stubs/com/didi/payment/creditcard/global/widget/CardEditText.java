/*
 * Part of the card SDK's widgets (outside code, written from its callers CardInputController,
 * CardInputValidator and GlobalCreditCardAddActivity): the global card form's field, the china
 * card field (spaces left out of its text, its type and length) that can also show its content
 * as wrong: the text in red until clearError.
 */
package com.didi.payment.creditcard.global.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;

public class CardEditText extends com.didi.payment.creditcard.china.view.widget.CardEditText {

    /** The text colours from before an error was shown, null while no error shows. */
    private ColorStateList normalColors;

    public CardEditText(Context context) {
        super(context);
    }

    public CardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showError() {
        if (normalColors == null) {
            normalColors = getTextColors();
        }
        setTextColor(Color.parseColor("#FF4340"));
    }

    public void clearError() {
        if (normalColors != null) {
            setTextColor(normalColors);
            normalColors = null;
        }
    }
}
