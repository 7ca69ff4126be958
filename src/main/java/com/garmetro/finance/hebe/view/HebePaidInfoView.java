/*
 * Composite view that shows a paid amount and an optional promotion amount with its label. Every
 * constructor inflates the same layout into the view and caches its three text views, so
 * setAmounts works as soon as construction ends.
 */
package com.garmetro.finance.hebe.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garmetro.finance.hebe.R;

public class HebePaidInfoView extends ConstraintLayout {
    public TextView actualAmountView;
    public TextView promotionAmountKeyView;
    public TextView promotionAmountView;

    public HebePaidInfoView(Context context) {
        super(context);
        initView(context);
    }

    public HebePaidInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HebePaidInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as the root attaches the layout's children to this view, and that has to
        // happen before findViewById can find them.
        View.inflate(context, R.layout.hebe_paid_info_layout, this);
        actualAmountView = findViewById(R.id.actual_amount);
        promotionAmountKeyView = findViewById(R.id.promotion_amount_key);
        promotionAmountView = findViewById(R.id.promotion_amount);
    }

    public void setAmounts(String actualAmount, String promotionAmount) {
        actualAmountView.setText(actualAmount);
        // TextUtils.isEmpty is true for both null and the empty string, so either one hides the
        // promotion row.
        if (TextUtils.isEmpty(promotionAmount)) {
            // INVISIBLE rather than GONE keeps the row's space, so the layout does not shift when
            // the promotion appears or disappears.
            promotionAmountKeyView.setVisibility(INVISIBLE);
            promotionAmountView.setVisibility(INVISIBLE);
        } else {
            // A non-empty value sets the text, prefixed with a minus, e.g. 5.00 becomes
            // -5.00, and shows the label and value.
            promotionAmountKeyView.setVisibility(VISIBLE);
            promotionAmountView.setVisibility(VISIBLE);
            promotionAmountView.setText("-" + promotionAmount);
        }
    }
}
