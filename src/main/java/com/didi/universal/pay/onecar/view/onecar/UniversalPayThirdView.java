/*
 * A horizontally scrolling list of payment items. Every constructor leads into the three-argument
 * one, which sets up a horizontal LinearLayoutManager, a UniversalPayThirdAdapter and a
 * ThirdPayItemDecoration once. The public setters only pass items, the loading position and the
 * click listener on to that adapter.
 */
package com.didi.universal.pay.onecar.view.onecar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.universal.pay.biz.model.UniversalPayItemModel;

import payment.psnger.view.PayItemClickListener;

import java.util.List;

public class UniversalPayThirdView extends RecyclerView {

    /**
     * Public, so callers can reach the adapter directly; the setters below are thin forwards to
     * it.
     */
    public UniversalPayThirdAdapter     mAdapter;
    public LinearLayoutManager          layoutManager;

    public UniversalPayThirdView(Context context) {
        this(context, null);
    }

    public UniversalPayThirdView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UniversalPayThirdView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {

        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mAdapter = new UniversalPayThirdAdapter();

        setLayoutManager(layoutManager);
        setAdapter(mAdapter);

        // Added once, during construction; each further addItemDecoration call would add its
        // offsets on top of this one.
        addItemDecoration(new ThirdPayItemDecoration());
    }

    public void setItems(List<UniversalPayItemModel> items) {
        mAdapter.setItems(items);
    }

    /**
     * Marks the loading item by calling the adapter's selectItem with the same position; any range
     * check is left to the adapter.
     */
    public void setLoadingItem(int position) {
        mAdapter.selectItem(position);
    }

    public void setItemListener(PayItemClickListener listener) {
        mAdapter.setListener(listener);
    }

}
