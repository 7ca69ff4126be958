package com.didichuxing.cube.widget.commonadapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list adapter that also carries the RecyclerView adapter's hooks, so one adapter class serves
 * a ListView and the recycler-style callers alike. A change is announced to the list's observers
 * either way.
 */
public abstract class BaseAdapter extends android.widget.BaseAdapter {

    public abstract int getItemCount();

    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int position);

    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    }

    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
    }

    public void notifyListDataChanged() {
        notifyDataSetChanged();
    }
}
