package com.didichuxing.cube.widget.commonadapter;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.widget.ListAdapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An adapter that serves a RecyclerView and a ListView alike: a change announced the RecyclerView
 * way (notifyDataSetChanged) reaches the ListView's observers too.
 */
public abstract class BaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ListAdapter {
    private final DataSetObservable observable = new DataSetObservable();

    public BaseAdapter() {
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                observable.notifyChanged();
            }
        });
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public boolean isEmpty() {
        return getCount() == 0;
    }
}
