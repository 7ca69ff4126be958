/*
 * Alphabet index controller whose setListView stores the list and, only when the list's adapter is
 * not a HeaderViewListAdapter, uses that adapter as the section indexer. With a header-wrapped
 * adapter the indexer keeps its earlier value; any other adapter is cast to SectionIndexer, which
 * throws ClassCastException if it does not implement it.
 */
package com.didichuxing.cube.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.SectionIndexer;

import com.didi.sdk.view.PinnedHeaderListView;

public class MyAlphabetIndexControllerWithHeaderView extends AlphabetIndexControllerWithHeaderView {

    public MyAlphabetIndexControllerWithHeaderView(Context context) {
        super(context);
    }

    public MyAlphabetIndexControllerWithHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setListView(PinnedHeaderListView listView) {
        this.listView = listView;
        ListAdapter adapter = listView.getAdapter();
        if (!(adapter instanceof HeaderViewListAdapter)) {
            this.indexer = (SectionIndexer) adapter;
        }

    }

}
