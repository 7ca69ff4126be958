/*
 * Part of the cashier SDK's stand-in (outside code that can't be had): the list of pay channels,
 * one row a channel that is not hidden (its name; selected rows are marked selected, disabled rows
 * are disabled; a row's art tells them apart). A tap reaches the item click listener through
 * PayMethodClickListener; the tapped row shows loading until the list is set again.
 */
package com.didi.universal.pay.onecar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.universal.pay.biz.model.UniversalPayItemModel;
import com.didi.universal.pay.onecar.R;

import java.util.ArrayList;
import java.util.List;

import pay.prepay.PayMethodClickListener;
import payment.psnger.view.PayItemClickListener;

public class UniversalPayMethodView extends LinearLayout {
    private final List<UniversalPayItemModel> items = new ArrayList<>();
    private PayItemClickListener itemClickListener;

    public UniversalPayMethodView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public static PayItemClickListener getItemClickListener(UniversalPayMethodView view) {
        return view.itemClickListener;
    }

    public void setItemClickListener(PayItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setPayItems(List<UniversalPayItemModel> payItems) {
        List<UniversalPayItemModel> copy = payItems == null ? new ArrayList<>() : new ArrayList<>(payItems);
        items.clear();
        items.addAll(copy);
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            UniversalPayItemModel item = items.get(i);
            if (item.isHidden) {
                continue;
            }
            TextView row = new TextView(getContext());
            row.setText(item.name);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setMinHeight((int) (48 * getResources().getDisplayMetrics().density));
            row.setBackgroundResource(R.drawable.universal_pay_item_bg);
            row.setSelected(item.getState() == UniversalPayItemModel.SELECTED);
            row.setEnabled(item.getState() != UniversalPayItemModel.DISABLED);
            row.setTag(item);
            row.setOnClickListener(new PayMethodClickListener(this, row, item, i));
            addView(row);
        }
    }

    /** Whether some items are hidden until "more" is tapped. */
    public boolean hasMore() {
        for (UniversalPayItemModel item : items) {
            if (item.isHidden) {
                return true;
            }
        }
        return false;
    }

    /** The row of the item at this position shows loading (and takes no more taps). */
    public void setLoadingItem(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        UniversalPayItemModel item = items.get(position);
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getTag() == item) {
                getChildAt(i).setEnabled(false);
                getChildAt(i).setActivated(true);
            }
        }
    }
}
