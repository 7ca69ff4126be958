/*
 * Part of the card SDK's widgets (outside code, written from its callers CardInputController,
 * CardInputValidator, CardTypeChangeListener, CardNumberInputListener and GlobalCreditCardAddActivity):
 * the credit/debit choice a card whose brand issues both asks for. Two options side by side; a tap
 * selects one and tells the listener (0 credit, 1 debit); getCardType is 0 while none is chosen,
 * else 1 credit or 2 debit. An error marks both options until one is chosen.
 */
package com.didi.payment.creditcard.global.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CardTypeSelectView extends LinearLayout {

    public interface OnCardTypeSelectChangeListener {
        void onCardTypeSelected(int type);
    }

    private static final int COLOR_NORMAL = Color.parseColor("#333333");
    private static final int COLOR_SELECTED = Color.parseColor("#FC9153");
    private static final int COLOR_ERROR = Color.parseColor("#FF4340");

    private final TextView[] options = new TextView[2];
    private int selected = -1;
    private OnCardTypeSelectChangeListener listener;

    public CardTypeSelectView(Context context) {
        this(context, null);
    }

    public CardTypeSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        String[] names = {"信用卡", "借记卡"};
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < options.length; i++) {
            final int type = i;
            TextView option = new TextView(context);
            option.setText(names[i]);
            option.setGravity(Gravity.CENTER);
            option.setPadding(pad, 0, pad, 0);
            option.setTextColor(COLOR_NORMAL);
            option.setOnClickListener(v -> select(type));
            addView(option, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            options[i] = option;
        }
    }

    public void setOnCardTypeSelectChangeListener(OnCardTypeSelectChangeListener listener) {
        this.listener = listener;
    }

    private void select(int type) {
        selected = type;
        paint();
        if (listener != null) {
            listener.onCardTypeSelected(type);
        }
    }

    public int getCardType() {
        return selected + 1;
    }

    public boolean hasSelectedType() {
        return selected >= 0;
    }

    public void showError() {
        for (TextView option : options) {
            option.setTextColor(COLOR_ERROR);
        }
    }

    public void clearSelection() {
        selected = -1;
        paint();
    }

    private void paint() {
        for (int i = 0; i < options.length; i++) {
            options[i].setTextColor(i == selected ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }
}
