/* Stand-in for the list adapter base of the maker's list kit (outside code that can't be had):
 * a ListView adapter over a list of items; each row is inflated from the item's layout
 * (core.sdk.kit.view.list.adapter.ListItem) and bound by the subclass. Called members only. */
package d.d.D.k.d.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import core.sdk.kit.view.list.adapter.ListItem;

import java.util.List;

public abstract class a_2<T> extends BaseAdapter {
    /** The context rows are inflated in. */
    public Context a;
    /** The items. */
    public List<T> b;
    private View row;

    public a_2(Context context, List<T> list) {
        this.a = context;
        this.b = list;
    }

    /** Binds one item to the row being built; b(id) finds the row's views. */
    public abstract void a(T item, int position);

    public View b(int id) {
        return row == null ? null : row.findViewById(id);
    }

    public void setData(List<T> list) {
        this.b = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return b == null ? 0 : b.size();
    }

    @Override
    public T getItem(int position) {
        return b.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = getItem(position);
        row = convertView != null ? convertView
                : LayoutInflater.from(a).inflate(((ListItem) item).getLayoutId(), parent, false);
        a(item, position);
        return row;
    }
}
