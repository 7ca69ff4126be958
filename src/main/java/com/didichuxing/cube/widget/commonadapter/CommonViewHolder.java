/*
 * Wraps one row's view and offers chained setters that find child views by id. Each found view is
 * cached in a sparse array of weak references, so repeated binds skip findViewById. The stored
 * viewType is the layout id on the adapter's ListView path and -1 on its RecyclerView path. The
 * adapter compares it to decide whether a recycled row can be reused.
 */
package com.didichuxing.cube.widget.commonadapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

public class CommonViewHolder extends RecyclerView.ViewHolder {

    /**
     * Layout id this row was inflated from, or -1 when none was given.
     */
    public int viewType;
    public SparseArray<WeakReference<View>> views;

    public CommonViewHolder(View itemView) {
        this(itemView, -1);
    }

    public CommonViewHolder(View itemView, int viewType) {
        super(itemView);
        this.views = new SparseArray<WeakReference<View>>();
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }

    /**
     * Only views that were found get cached, so an id absent from the layout repeats findViewById
     * on every call and returns null. The cast is unchecked: asking for the wrong view type fails
     * with ClassCastException where the caller assigns the result.
     */
    public <T extends View> T findView(int resId) {
        View view = null;
        WeakReference<View> wr = views.get(resId);
        if (wr == null) {
            view = itemView.findViewById(resId);
            if (view != null) {
                views.put(resId, new WeakReference<View>(view));
            }
        } else {
            view = wr.get();
        }
        return (T) view;
    }

    public CommonViewHolder setText(int resId, CharSequence text) {
        TextView view = findView(resId);
        // Null or empty text clears the view, so a recycled view does not keep showing old text.
        if (view != null) {
            view.setText(text);
        }
        return this;
    }

    public CommonViewHolder setTextColor(int resId, int color) {
        TextView view = findView(resId);
        if (view != null) {
            view.setTextColor(color);
        }
        return this;
    }

    /**
     * The methods below do not check for null, so an id missing from the layout throws
     * NullPointerException.
     */
    public CommonViewHolder setBackgroundResource(int resId, int backgroundResId) {
        View view = findView(resId);
        view.setBackgroundResource(backgroundResId);
        return this;
    }

    public CommonViewHolder setImageResource(int resId, int imageResId) {
        ImageView view = findView(resId);
        view.setImageResource(imageResId);
        return this;
    }

    public CommonViewHolder setImageBitmap(int resId, Bitmap bitmap) {
        ImageView view = findView(resId);
        view.setImageBitmap(bitmap);
        return this;
    }

    public CommonViewHolder setChecked(int resId, boolean checked) {
        // Throws ClassCastException if the view found does not implement Checkable.
        Checkable view = findView(resId);
        view.setChecked(checked);
        return this;
    }

    public CommonViewHolder setVisibility(int resId, int visibility) {
        View view = findView(resId);
        view.setVisibility(visibility);
        return this;
    }

    /**
     * Sets the listener on the row's root view, whereas setOnClickListener(int, ...) targets a
     * child and skips an id that is missing.
     */
    public CommonViewHolder setItemClickListener(View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
        return this;
    }

    public CommonViewHolder setOnLongClickListener(View.OnLongClickListener listener) {
        itemView.setOnLongClickListener(listener);
        return this;
    }

    public CommonViewHolder setOnClickListener(int resId, View.OnClickListener listener) {
        View view = findView(resId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * Returns the root view; the adapter's getView hands this to the ListView.
     */
    public View getView() {
        return itemView;
    }
}
