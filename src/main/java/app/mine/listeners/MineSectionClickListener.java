/*
 * Forwards a row click in MineSectionAdapter to the adapter's item-click listener, passing the
 * item and the position fixed at construction.
 */
package app.mine.listeners;

import android.view.View;

import com.garmetro.garvilix.mine.MineSectionAdapter;

/**
 * 描述：MineSectionAdapter 列表项点击监听器
 */
public class MineSectionClickListener implements View.OnClickListener {
    public final MineSectionAdapter adapter;
    public final int position;

    public MineSectionClickListener(MineSectionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time, so a listener set after the row was bound still gets
        // the click; if none is set, the click is dropped.
        if (MineSectionAdapter.getItemClickListener(adapter) != null) {
            MineSectionAdapter.getItemClickListener(adapter).onItemClick(MineSectionAdapter.getItems(adapter).get(position), position);
        }
    }
}
