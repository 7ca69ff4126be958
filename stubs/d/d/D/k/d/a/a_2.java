/* Stand-in for the list adapter base of the maker's list kit (outside code that can't be had),
 * under the name the brand picker uses: the city picker's app.adapter.BaseListAdapter (rows
 * inflated from the item's layout and bound by the subclass) under this name's members: the
 * context and items as a and b, the binding as a(item, position), the row's views found by b(id).
 * Unlike the city picker's, it keeps the list it is handed, not a copy. Called members only. */
package d.d.D.k.d.a;

import android.content.Context;
import android.view.View;

import app.adapter.BaseListAdapter;

import java.util.List;

public abstract class a_2<T> extends BaseListAdapter<T> {
    /** The context rows are inflated in. */
    public Context a;
    /** The items. */
    public List<T> b;

    public a_2(Context context, List<T> list) {
        super(context, list);
        this.a = context;
    }

    /** Binds one item to the row being built; b(id) finds the row's views. */
    public abstract void a(T item, int position);

    @Override
    public void bindView(T item, int position) {
        a(item, position);
    }

    public View b(int id) {
        return findView(id);
    }

    /** The list itself, as b and as the base's items. */
    @Override
    public void setItems(List<T> list) {
        this.b = list;
        this.items = list;
    }

    public void setData(List<T> list) {
        setItems(list);
        notifyDataSetChanged();
    }
}
