/* Stand-in for the list adapter base of the maker's list kit (outside code that can't be had),
 * under the name the city picker uses: a ListView adapter over its own copy of the items (the
 * picker's clearCities empties the adapter, not the list its data source keeps); each row is
 * inflated from the item's layout (core.sdk.kit.view.list.adapter.ListItem) and bound by
 * bindView. Called members only. */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import core.sdk.kit.view.list.adapter.ListItem;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    public final Context context;
    public List<T> items;
    private View row;

    public BaseListAdapter(Context context, List<T> items) {
        this.context = context;
        setItems(items);
    }

    public void setItems(List<T> items) {
        this.items = items == null ? null : new ArrayList<>(items);
    }

    /** Binds one item to the row being built; findView finds the row's views. */
    public abstract void bindView(T item, int position);

    public View findView(int id) {
        return row == null ? null : row.findViewById(id);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = getItem(position);
        row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(((ListItem) item).getLayoutId(), parent, false);
        bindView(item, position);
        return row;
    }
}
