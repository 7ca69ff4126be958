/*
 * Grid span lookup that gives a whole row to items the adapter's type delegate marks full-span.
 * Every other position is sized by an optional fallback lookup, or by one span when there is none.
 */
package app.ui.grid;

import androidx.recyclerview.widget.GridLayoutManager;

import com.didichuxing.cube.widget.commonadapter.CommonAdapter;

public class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final CommonAdapter adapter;
    public final GridLayoutManager layoutManager;
    public final GridLayoutManager.SpanSizeLookup fallbackLookup;

    public GridSpanSizeLookup(CommonAdapter adapter, GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup fallbackLookup) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
        this.fallbackLookup = fallbackLookup;
    }

    @Override
    public int getSpanSize(int position) {
        // 根据固定宽度类型获取对应占位数, 整行
        if (CommonAdapter.typeDelegateOf(adapter).isFullSpan(CommonAdapter.itemsOf(adapter).get(position))) {
            // For example, with a span count of 3 a full-span item gets 3, filling its row alone.
            return layoutManager.getSpanCount();
        }
        // Without a fallback, every other item takes one span, one column of the grid.
        return fallbackLookup != null ? fallbackLookup.getSpanSize(position) : 1;
    }
}
