/*
 * Backs both a ListView-style adapter (getView, getCount) and a RecyclerView adapter over one
 * internal item list, and hands each bound row to the subclass's convert method. Each mutator
 * changes the list and then calls refresh, which picks a notification based on whether a
 * RecyclerView holder has been created yet. Without a SpanRule every row uses layoutId. With one,
 * the rule gives each item's layout id, and getItemViewType turns that id into a small index.
 * onCreateViewHolder then inflates the layout of the position last passed to getItemViewType, so
 * it relies on RecyclerView asking for the type just before it creates a holder.
 */
package com.didichuxing.cube.widget.commonadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.ui.grid.GridSpanSizeLookup;
import app.ui.grid.SpanRule;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {

    public Context context;
    public List<T> items;
    public int layoutId;
    public SpanRule<T> typeDelegate;
    /**
     * Set true by the first onCreateViewHolder and never reset; refresh uses it to tell
     * RecyclerView use apart from ListView use.
     */
    public boolean created;
    /**
     * Position most recently passed to getItemViewType; onCreateViewHolder reads it to find the
     * layout to inflate, because the viewType it receives is only an index.
     */
    public int lastViewTypePosition;
    /**
     * Layout ids in first-seen order; an id's index here is its RecyclerView view type. The list
     * only grows.
     */
    private final List<Integer> layoutTypes = new ArrayList<Integer>();

    /**
     * The SpanRule supplies each item's layout, so layoutId stays 0 on this path.
     */
    public CommonAdapter(Context context, List<T> items, SpanRule<T> typeDelegate) {
        this(context, items, 0);
        this.typeDelegate = typeDelegate;
    }

    public CommonAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        // The list is copied, so later changes to the caller's list don't reach the adapter; a
        // null list becomes an empty one.
        this.items = items == null ? new ArrayList<T>() : new ArrayList<T>(items);
        this.layoutId = layoutId;
    }

    public static List itemsOf(CommonAdapter adapter) {
        return adapter.items;
    }

    public static SpanRule typeDelegateOf(CommonAdapter adapter) {
        return adapter.typeDelegate;
    }

    /**
     * Before any RecyclerView holder exists (the ListView path), refresh calls
     * notifyListDataChanged; once onCreateViewHolder has set created, it calls
     * notifyDataSetChanged.
     */
    private void refresh() {
        if (created) {
            notifyDataSetChanged();
        } else {
            notifyListDataChanged();
        }
    }

    public void add(T item) {
        items.add(item);
        refresh();
    }

    public void addFirst(T t) {
        this.items.add(0, t);
        refresh();
    }

    public void addAll(List<T> items) {
        this.items.addAll(items);
        refresh();
    }

    public void clear() {
        items.clear();
        refresh();
    }

    /**
     * Matches the first element by equals; if oldObj is absent, indexOf gives -1 and setItem
     * throws IndexOutOfBoundsException.
     */
    public void replace(T oldObj, T newObj) {
        setItem(items.indexOf(oldObj), newObj);
        refresh();
    }

    public void setItem(int index, T newObj) {
        items.set(index, newObj);
        refresh();
    }

    /**
     * Returns the live internal list, so changing it directly skips refresh.
     */
    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
        refresh();
    }

    /**
     * Removes the first element equal to item; removeAt removes by position instead.
     */
    public void removeItem(T item) {
        items.remove(item);
        refresh();
    }

    public void removeAt(int index) {
        items.remove(index);
        refresh();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a row's id shifts when items are inserted or removed before it.
        return position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Stored before the type is computed so that the following onCreateViewHolder can look up
        // this same item.
        lastViewTypePosition = position;
        if (typeDelegate != null) {
            // Returns the dense index from layoutTypes, not the layout id itself.
            return layoutTypeOf(items.get(position));
        }
        return super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder = null;
        // A new row inflates either layoutId or the item's layout from the rule, and
        // createViewHolder tags the view with its holder.
        if (convertView == null) {
            int layoutId = this.layoutId;
            if (typeDelegate != null) {
                layoutId = typeDelegate.getItemType(items.get(position));
            }
            holder = createViewHolder(parent, layoutId);
        } else {
            // A recycled view carries its holder as its tag. With a rule, if the holder's stored
            // layout id differs from this item's layout, a fresh view is inflated instead of
            // reusing the old one.
            holder = (CommonViewHolder) convertView.getTag();
            if (typeDelegate != null) {
                int itemViewType = typeDelegate.getItemType(items.get(position));
                if (itemViewType != holder.getViewType()) {
                    holder = createViewHolder(parent, itemViewType);
                }
            }
        }
        convert(holder, items.get(position), position);
        return holder.getView();
    }

    @Override
    public int getViewTypeCount() {
        if (typeDelegate != null) {
            // Adds the rule's count to the base count so the list can keep recycled views apart
            // for each layout.
            return super.getViewTypeCount() + typeDelegate.getViewTypeCount();
        } else {
            return super.getViewTypeCount();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (typeDelegate == null || recyclerView == null) {
            return;
        } else {
            RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
            // Only a GridLayoutManager gets a span lookup; its previous lookup is passed to
            // GridSpanSizeLookup along with this adapter and the manager.
            if (lm instanceof GridLayoutManager) {
                GridLayoutManager glm = (GridLayoutManager) lm;
                GridLayoutManager.SpanSizeLookup spanSizeLookup = glm.getSpanSizeLookup();
                glm.setSpanSizeLookup(new GridSpanSizeLookup(this, glm, spanSizeLookup));
                glm.setSpanCount(glm.getSpanCount());
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (typeDelegate == null) {
            return;
        }
        // Indexes items by layout position, so the list must match what the layout currently
        // shows.
        int layoutPosition = holder.getLayoutPosition();
        T t = items.get(layoutPosition);
        // Full span is applied only under StaggeredGridLayoutManager; any other layout params are
        // left as they are.
        if (typeDelegate.isFullSpan(t)) {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are not bound.
        if (holder instanceof CommonViewHolder) {
            convert((CommonViewHolder) holder, items.get(position), position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Marks RecyclerView use so that refresh switches to notifyDataSetChanged.
        created = true;
        View itemView = null;
        if (typeDelegate != null) {
            // The viewType argument is not used; the layout comes from the item at
            // lastViewTypePosition.
            int viewTypeReal = typeDelegate.getItemType(items.get(lastViewTypePosition));
            itemView = LayoutInflater.from(context).inflate(viewTypeReal, parent, false);
        } else {
            itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        // The holder gets no layout id (its viewType is -1) and no tag, unlike the holders made by
        // createViewHolder on the ListView path.
        return new CommonViewHolder(itemView);
    }

    public abstract void convert(CommonViewHolder holder, T item, int position);

    /**
     * Maps a layout id to its index in layoutTypes and adds the id the first time it appears.
     * Example: layouts A, B, A give 0, 1, 0, and a later C gives 2.
     */
    private int layoutTypeOf(T item) {
        int layout = typeDelegate.getItemType(item);
        int index = layoutTypes.indexOf(layout);
        if (index < 0) {
            layoutTypes.add(layout);
            index = layoutTypes.size() - 1;
        }
        return index;
    }

    private CommonViewHolder createViewHolder(ViewGroup parent, int layoutId) {
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        CommonViewHolder holder = new CommonViewHolder(itemView, layoutId);
        // The tag lets getView recover the holder from a recycled convertView.
        itemView.setTag(holder);
        return holder;
    }
}
