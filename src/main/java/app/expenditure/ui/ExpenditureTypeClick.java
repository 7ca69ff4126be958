/*
 * Single-choice selection for expenditure type items: clears the selected state on every item view
 * the adapter tracks, selects the clicked one, stores its type and forwards the click.
 */
package app.expenditure.ui;

import android.view.View;

import com.garmetro.garvilix.my.widget.ExpenditureTypeAdapter;

import java.util.List;

public class ExpenditureTypeClick implements View.OnClickListener {
    public final ExpenditureTypeAdapter adapter;

    public ExpenditureTypeClick(ExpenditureTypeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        for (View view : (List<View>) ExpenditureTypeAdapter.getItemViews(adapter)) {
            view.setSelected(false);
        }
        v.setSelected(true);
        // The clicked view's tag must be an Integer; a null tag fails on unboxing.
        adapter.setSelectedType((int) v.getTag());
        ExpenditureTypeAdapter.getItemClickListener(adapter).onClick(v);
    }
}
