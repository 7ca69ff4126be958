/*
 * Base RecyclerView adapter that keeps the context it was built with and a LayoutInflater taken
 * from that context once, for subclasses to inflate item views.
 */
package com.garmetro.garvilix;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public LayoutInflater inflater;

    public BaseRecyclerViewAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

}
